/*
 * Queues SMS sends on a background executor that calls an SmsHandlerMQ, logging and wrapping any
 * submission failure.
 */
package com.norrevel.sms;

import com.norrevel.common.exception.ServiceException;
import com.norrevel.utils.ThreadWorkerMQ;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SmsMQHelper {
	private static Log log = LogFactory.getLog(SmsMQHelper.class);
	
	private SmsHandlerMQ smsHandlerMQ;

	public void setSmsHandlerMQ(SmsHandlerMQ smsHandlerMQ) {
		this.smsHandlerMQ = smsHandlerMQ;
	}
	
	public void sendMessageAsyn(String phoneList,String msg)  throws ServiceException{
		try {
			// Catches Throwable, so even Errors raised while building or submitting the task are
			// logged and rethrown as ServiceException.
			ThreadWorkerMQ.getExecutorService().execute(new ThreadWorkerMQ(smsHandlerMQ,phoneList,msg));
		} catch (Throwable e) {
			log.error("ThreadWorkerMQ error",e);
			throw new ServiceException(e);
		} 
	}
}
