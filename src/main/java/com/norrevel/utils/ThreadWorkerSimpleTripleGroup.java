/*
 * Sends a batch of messages on a pool thread: the constructor captures a SmsHandlerTriple and a
 * list of string pairs, and run passes the whole list to sendSimpleMessageGroup in a single call.
 */
package com.norrevel.utils;

import com.norrevel.sms.SmsHandlerTriple;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ThreadWorkerSimpleTripleGroup implements Runnable {

    private static final ExecutorService exec = Executors.newCachedThreadPool();

    private Log log = LogFactory.getLog(ThreadWorkerSimpleTripleGroup.class);

    private SmsHandlerTriple smsHandler;
    /**
     * Two strings per entry; the reference is stored as given, not copied, so changes made before
     * run executes reach the send.
     */
    private List<Pair<String, String>> phoneContentList;

    public ThreadWorkerSimpleTripleGroup() {
    }

    public ThreadWorkerSimpleTripleGroup(SmsHandlerTriple smsHandler, List<Pair<String, String>> phoneContentList) {
        this.smsHandler = smsHandler;
        this.phoneContentList = phoneContentList;
    }

    public static ExecutorService getExecutorService() {
        return exec;
    }

    @Override
    public void run() {
        try {
            this.smsHandler.sendSimpleMessageGroup(phoneContentList);
        } catch (Exception e) {
            log.error("sent sms got a error:", e);
        }
    }
}
