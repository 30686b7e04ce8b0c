/*
 * Wires three SMS handlers into their helpers through setters: a web-service handler behind
 * SmsHelper, a queue handler behind SmsMQHelper, and a handler that needs init() behind
 * SmsTripleHelper. It then sends one message through each helper. Last, it shuts down the
 * executors of the three ThreadWorker classes and waits for each, so queued work can finish before
 * main returns.
 */
package com.norrevel.example;

import com.norrevel.sms.SmsHelper;
import com.norrevel.sms.SmsMQHelper;
import com.norrevel.sms.SmsTripleHelper;
import com.norrevel.sms.impl.SmsHandlerHC;
import com.norrevel.sms.impl.SmsHandlerMQImpl;
import com.norrevel.sms.impl.SmsHandlerUMPImpl;
import com.norrevel.utils.ThreadWorker;
import com.norrevel.utils.ThreadWorkerMQ;
import com.norrevel.utils.ThreadWorkerSimpleTriple;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 调用方示例：如同Spring配置一样装配三个Helper，指向本机启动的stand-in（StubLauncher），各发一条短信
 */
public class SmsExample {

	public static void main(String[] args) throws Exception {
		SmsHandlerHC hc = new SmsHandlerHC();
		hc.setUrl("http://localhost:9001/hc?wsdl");
		hc.setUserName("norrevel");
		hc.setPassWord("secret");
		hc.seteCode("0001");
		SmsHelper smsHelper = new SmsHelper();
		smsHelper.setSmsHandler(hc);
		smsHelper.setMethodName("smsSend");

		SmsHandlerMQImpl mq = new SmsHandlerMQImpl();
		mq.setUrl("tcp://localhost:61616");
		mq.setQueueName("sms.queue");
		mq.setUserName("norrevel");
		mq.setPassWord("secret");
		SmsMQHelper smsMQHelper = new SmsMQHelper();
		smsMQHelper.setSmsHandlerMQ(mq);

		SmsHandlerUMPImpl ump = new SmsHandlerUMPImpl();
		ump.setUserName("norrevel");
		ump.setPassword("secret");
		ump.setCmHost("localhost");
		ump.setCmPort(9005);
		ump.setWsHost("localhost");
		ump.setWsPort(9005);
		// init() is called only after the user, password, hosts and ports are set, so it sees the
		// full configuration.
		ump.init();
		SmsTripleHelper smsTripleHelper = new SmsTripleHelper();
		smsTripleHelper.setSmsHandler(ump);

		smsHelper.sendMessageAsyn("13800000001,13800000002", "HC短信测试");
		smsMQHelper.sendMessageAsyn("13800000003", "MQ短信测试");
		smsTripleHelper.sendMessageAsyn("13800000004", "UMP短信测试");

		for (ExecutorService exec : new ExecutorService[] { ThreadWorker.getExecutorService(),
				ThreadWorkerMQ.getExecutorService(), ThreadWorkerSimpleTriple.getExecutorService() }) {
			// shutdown() refuses new tasks but lets queued ones run. awaitTermination then blocks
			// up to 60 seconds per pool, so at most about 180 seconds in all.
			exec.shutdown();
			exec.awaitTermination(60, TimeUnit.SECONDS);
		}
	}
}
