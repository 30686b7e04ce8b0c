/*
 * Submits each of the four SmsHandlerTriple send styles to a background executor. Each method
 * wraps its arguments in a matching worker task around the same injected handler, logs any
 * submission Throwable and rethrows it as ServiceException. The SmsResult a worker obtains is not
 * returned to the caller.
 */
package com.norrevel.sms;

import com.norrevel.common.exception.ServiceException;
import com.norrevel.utils.ThreadWorkerSimpleTriple;
import com.norrevel.utils.ThreadWorkerSimpleTripleGroup;
import com.norrevel.utils.ThreadWorkerTriple;
import com.norrevel.utils.ThreadWorkerTripleGroup;

import java.util.List;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SmsTripleHelper {
	private static Log log = LogFactory.getLog(SmsTripleHelper.class);
	
	/**
	 * Set through setSmsHandler; a null handler is not checked here and is passed straight to the
	 * workers.
	 */
	private SmsHandlerTriple smsHandler;

	public void sendMessageAsyn(String phoneList,String msg)  throws ServiceException{
		try {
			ThreadWorkerSimpleTriple.getExecutorService().execute(new ThreadWorkerSimpleTriple(smsHandler,phoneList,msg));
		} catch (Throwable e) {
			log.error("ThreadWorkerSimpleTriple error",e);
			throw new ServiceException(e);
		} 
	}
	
	public void sendMessageAdvanced(String phonelist,String msg,String sign,String sendtime,String subcode)  throws ServiceException{
		try {
			ThreadWorkerTriple.getExecutorService().execute(new ThreadWorkerTriple(smsHandler,phonelist,msg,sign,sendtime,subcode));
		} catch (Throwable e) {
			log.error("ThreadWorkerTriple error",e);
			throw new ServiceException(e);
		} 
	}
	
	/**
	 * The task type is the group worker, but it is submitted through ThreadWorkerTriple's executor
	 * accessor.
	 */
	public void sendSimpleMessageGroup(List<Pair<String, String>> phoneContentList)  throws ServiceException{
		try {
			ThreadWorkerTriple.getExecutorService().execute(new ThreadWorkerSimpleTripleGroup(smsHandler,phoneContentList));
		} catch (Throwable e) {
			log.error("ThreadWorkerTriple error",e);
			throw new ServiceException(e);
		} 

	}
	
	/**
	 * The list comes first here, while SmsHandlerTriple.sendMessageGroup takes the sign, send time
	 * and subcode first.
	 */
	public void sendMessageGroup(List<Pair<String, String>> phoneContentList,String sign,String sendtime,String subcode)  throws ServiceException{
		try {
			ThreadWorkerTriple.getExecutorService().execute(new ThreadWorkerTripleGroup(smsHandler,phoneContentList,sign,sendtime,subcode));
		} catch (Throwable e) {
			log.error("ThreadWorkerTriple error",e);
			throw new ServiceException(e);
		} 

		
	}


	public void setSmsHandler(SmsHandlerTriple smsHandler) {
		this.smsHandler = smsHandler;
	}

}
