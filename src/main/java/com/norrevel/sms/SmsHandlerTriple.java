/*
 * Contract for SMS senders that return a provider status code as SmsResult, supporting both
 * one-message-to-many and per-phone content sends.
 */
package com.norrevel.sms;

import com.norrevel.common.exception.ServiceException;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;

public interface SmsHandlerTriple {
	
	public SmsResult sendSimpleMessage(String phone,String msg) throws ServiceException;
	
	public  SmsResult sendMessage(String phonelist,String msg,String sign,String sendtime,String subcode) throws ServiceException ; 
	
	/**
	 * Each pair carries a phone and its own content, so every recipient can get a different text.
	 */
	public SmsResult sendSimpleMessageGroup(List<Pair<String,String>> phoneContentList) throws ServiceException;
	
	public SmsResult sendMessageGroup(String sign,String sendtime,String subcode,List<Pair<String,String>> phoneContentList) throws ServiceException;
	
	
}
