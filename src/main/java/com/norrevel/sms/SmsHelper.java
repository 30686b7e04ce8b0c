/*
 * Hands SMS sends to a background executor so callers do not wait on the web service. The
 * configured handler and operation name are passed to a ThreadWorker task for each call.
 */
package com.norrevel.sms;

import com.norrevel.common.exception.ServiceException;
import com.norrevel.utils.ThreadWorker;

import org.springframework.beans.factory.annotation.Required;

public class SmsHelper {
	
	private SmsHandler smsHandler;
	
	private String methodName = "smsSend";
	
	public SmsHandler getSmsHandler() {
		return smsHandler;
	}

	@Required
	public void setSmsHandler(SmsHandler smsHandler) {
		this.smsHandler = smsHandler;
	}
	
	public String getMethodName() {
		return methodName;
	}

	@Required
	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public void sendMessageAsyn(String phoneList,String msg)  throws ServiceException{
		try {
			// Only submission errors surface here as ServiceException; failures inside the worker
			// happen after this method returns.
			ThreadWorker.getExecutorService().execute(new ThreadWorker(smsHandler,methodName,phoneList,msg));
		} catch (Exception e) {
			throw new ServiceException(e);
		} 
	}
}
