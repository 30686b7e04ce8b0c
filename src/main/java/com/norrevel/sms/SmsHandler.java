/*
 * Contract for web-service SMS senders that take an operation name and a comma-separated phone
 * list.
 */
package com.norrevel.sms;

import com.norrevel.common.exception.ServiceException;

public interface SmsHandler {
	
	public boolean sendMessage(String methodName,String phoneList,String msg) throws ServiceException;
}
