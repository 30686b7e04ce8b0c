/*
 * Runs one SMS send off the caller's thread: the constructor captures a handler, method name,
 * phone list and message, and run passes all four to sendMessage.
 */
package com.norrevel.utils;

import com.norrevel.sms.SmsHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThreadWorker implements Runnable{
	
	/**
	 * Static cached pool shared by all instances, creating threads on demand with no upper bound.
	 */
	private static final ExecutorService exec = Executors.newCachedThreadPool();
	
	private Log log = LogFactory.getLog(ThreadWorker.class);
	
    private SmsHandler smsHandler;
    private String methodName;
    private String phoneList;
    private String msg;

    public ThreadWorker() {
    }
    public ThreadWorker(SmsHandler smsHandler, String methodName, String phoneList, String msg) {
        this.smsHandler = smsHandler;
        this.methodName = methodName;
        this.phoneList = phoneList;
        this.msg = msg;
    }

    public static ExecutorService getExecutorService(){
    	return exec;
    }
    public void run() {
       try {
		this.smsHandler.sendMessage(methodName, phoneList, msg);
	} catch (Exception e) {
		// Failures end here, so a submitted task's Future still completes normally.
		log.error("sent sms got a error:",e);
	}
    }

}
