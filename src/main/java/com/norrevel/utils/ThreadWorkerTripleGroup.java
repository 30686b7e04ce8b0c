/*
 * Sends a batch of messages that share one sign, sendtime and subcode on a pool thread: the
 * constructor captures them with a SmsHandlerTriple and a list of string pairs, and run makes one
 * sendMessageGroup call with all of them.
 */
package com.norrevel.utils;

import com.norrevel.sms.SmsHandlerTriple;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThreadWorkerTripleGroup implements Runnable {

    private static final ExecutorService exec = Executors.newCachedThreadPool();

    private Log log = LogFactory.getLog(ThreadWorkerTripleGroup.class);

    private SmsHandlerTriple smsHandler;
    /**
     * Stored by reference, not copied, so edits to the list made before run executes reach the
     * send.
     */
    private List<Pair<String, String>> phoneContentList;
    private String sign;
    private String sendtime;
    private String subcode;

    public ThreadWorkerTripleGroup() {
    }

    public ThreadWorkerTripleGroup(SmsHandlerTriple smsHandler, List<Pair<String, String>> phoneContentList,
            String sign, String sendtime, String subcode) {
        this.smsHandler = smsHandler;
        this.phoneContentList = phoneContentList;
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
            // The three shared strings are passed ahead of the list, the reverse of the
            // constructor's order.
            this.smsHandler.sendMessageGroup(sign, sendtime, subcode, phoneContentList);
        } catch (Exception e) {
            log.error("sent sms got a error:", e);
        }
    }
}
