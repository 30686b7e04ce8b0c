/*
 * Sends one plain message to a phone list on a pool thread: the constructor captures a
 * SmsHandlerTriple, phone list and message, and run calls sendSimpleMessage with them.
 */
package com.norrevel.utils;

import com.norrevel.sms.SmsHandlerTriple;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThreadWorkerSimpleTriple implements Runnable {

    /**
     * Each worker class owns its own static cached pool, so tasks submitted here never share
     * threads with the other workers.
     */
    private static final ExecutorService exec = Executors.newCachedThreadPool();

    private Log log = LogFactory.getLog(ThreadWorkerSimpleTriple.class);

    private SmsHandlerTriple smsHandler;
    private String phoneList;
    private String msg;

    public ThreadWorkerSimpleTriple() {
    }

    public ThreadWorkerSimpleTriple(SmsHandlerTriple smsHandler, String phoneList, String msg) {
        this.smsHandler = smsHandler;
        this.phoneList = phoneList;
        this.msg = msg;
    }

    public static ExecutorService getExecutorService() {
        return exec;
    }

    @Override
    public void run() {
        try {
            this.smsHandler.sendSimpleMessage(phoneList, msg);
        } catch (Exception e) {
            // Only Exception is caught; an Error escapes to the pool thread.
            log.error("sent sms got a error:", e);
        }
    }
}
