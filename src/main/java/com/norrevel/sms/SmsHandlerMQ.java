/*
 * Contract for queue-based SMS senders, with explicit initialisation.
 */
package com.norrevel.sms;

import com.norrevel.common.exception.ServiceException;

public interface SmsHandlerMQ {
	
	public void init();
	
	public boolean sendMessage(String phone,String msg) throws ServiceException;
	
}
