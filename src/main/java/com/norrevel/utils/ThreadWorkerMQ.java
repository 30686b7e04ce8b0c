/*
 * Sends one SMS through SmsHandlerMQ on a pool thread: the constructor captures the handler, phone
 * list and message, and run passes the last two to sendMessage.
 */
package com.norrevel.utils;

import com.norrevel.sms.SmsHandlerMQ;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThreadWorkerMQ implements Runnable {

    /**
     * Separate from the other worker classes' pools; threads are created on demand and reused when
     * idle.
     */
    private static final ExecutorService exec = Executors.newCachedThreadPool();

    private Log log = LogFactory.getLog(ThreadWorkerMQ.class);

    private String phoneList;
    private String msg;
    private SmsHandlerMQ smsHandlerMQ;

    public ThreadWorkerMQ() {
    }

    public ThreadWorkerMQ(SmsHandlerMQ smsHandlerMQ, String phoneList, String msg) {
        this.smsHandlerMQ = smsHandlerMQ;
        this.phoneList = phoneList;
        this.msg = msg;
    }

    public static ExecutorService getExecutorService() {
        return exec;
    }

    public void run() {
        try {
            this.smsHandlerMQ.sendMessage(phoneList, msg);
        } catch (Throwable e) {
            // Catching Throwable means Errors are logged here too, with the phone list and message
            // in the text.
            log.error("Thread send sms error ：phoneList=" + phoneList + " msg=" + msg, e);
        }
    }
}
