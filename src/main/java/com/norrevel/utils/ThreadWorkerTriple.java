/*
 * Sends one message with extra sign, sendtime and subcode strings on a pool thread: the
 * constructor captures them with a SmsHandlerTriple, phone list and message, and run forwards all
 * five strings to sendMessage.
 */
package com.norrevel.utils;

import com.norrevel.sms.SmsHandlerTriple;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThreadWorkerTriple implements Runnable {

    private static final ExecutorService exec = Executors.newCachedThreadPool();

    private Log log = LogFactory.getLog(ThreadWorkerTriple.class);

    private SmsHandlerTriple smsHandler;
    private String phoneList;
    private String msg;
    private String sign;
    private String sendtime;
    private String subcode;

    public ThreadWorkerTriple() {
    }

    public ThreadWorkerTriple(SmsHandlerTriple smsHandler, String phoneList, String msg, String sign, String sendtime,
            String subcode) {
        this.smsHandler = smsHandler;
        this.phoneList = phoneList;
        this.msg = msg;
        this.sign = sign;
        this.sendtime = sendtime;
        this.subcode = subcode;
    }

    public static ExecutorService getExecutorService() {
        return exec;
    }

    @Override
    public void run() {
        try {
            // Argument order differs from the constructor's: sign, sendtime and subcode come
            // before phoneList and msg.
            this.smsHandler.sendMessage(sign, sendtime, subcode, phoneList, msg);
        } catch (Exception e) {
            // Failures are only logged, without the phone list or message, and never reach whoever
            // submitted the task.
            log.error("sent sms got a error:", e);
        }
    }
}
