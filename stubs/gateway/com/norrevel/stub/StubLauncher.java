// Starts, on localhost, the stand-ins of every SMS gateway the handlers talk to and a real embedded
// ActiveMQ broker (non-persistent), and records each message a stand-in accepts.
package com.norrevel.stub;

import com.sun.net.httpserver.HttpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.xml.ws.Endpoint;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;

public class StubLauncher {

	public static final String USER = "norrevel";
	public static final String PASSWORD = "secret";
	public static final String QUEUE = "sms.queue";

	/** 各网关接受的消息，每条一行："网关 号码 内容" */
	public static final List<String> RECEIVED = new CopyOnWriteArrayList<String>();

	public static void main(String[] args) throws Exception {
		start(9000, 61616);
		Connection connection = new ActiveMQConnectionFactory("tcp://localhost:61616").createConnection();
		connection.start();
		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		session.createConsumer(session.createQueue(QUEUE)).setMessageListener(message -> {
			try {
				System.out.println("MQ " + ((TextMessage) message).getText());
			} catch (JMSException e) {
				e.printStackTrace();
			}
		});
		System.out.println("Stand-ins ready: HC http://localhost:9001/hc?wsdl, Spread http://localhost:9002/spread?wsdl,"
				+ " Triple http://localhost:9003/http/sms/Submit, sms.aspx http://localhost:9004/sms.aspx,"
				+ " UMP localhost:9005, ActiveMQ tcp://localhost:61616 queue " + QUEUE);
		Thread.currentThread().join();
	}

	/**
	 * HC在base+1，Spread在base+2，Triple在base+3，sms.aspx在base+4，UMP在base+5，ActiveMQ在brokerPort
	 */
	public static List<AutoCloseable> start(int base, int brokerPort) throws Exception {
		List<AutoCloseable> started = new ArrayList<AutoCloseable>();
		BrokerService broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector("tcp://localhost:" + brokerPort);
		broker.start();
		started.add(broker::stop);
		started.add(Endpoint.publish("http://localhost:" + (base + 1) + "/hc", new HcGateway(USER, PASSWORD))::stop);
		started.add(Endpoint.publish("http://localhost:" + (base + 2) + "/spread", new SpreadGateway(USER, PASSWORD))::stop);
		FormGateway[] gateways = { new TripleGateway(USER, PASSWORD),
				new TemporaryTripleGateway("USER_ID", USER, PASSWORD), new UmpGateway(USER, PASSWORD) };
		for (int i = 0; i < gateways.length; i++) {
			HttpServer server = gateways[i].start(base + 3 + i);
			started.add(() -> server.stop(0));
		}
		return started;
	}

	static void record(String gateway, String phone, String text) {
		String line = gateway + " " + phone + " " + text;
		System.out.println(line);
		RECEIVED.add(line);
	}

	/**
	 * 等待某个网关记下这一行，最多等timeoutMillis毫秒
	 */
	public static boolean received(String line, long timeoutMillis) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (!RECEIVED.contains(line)) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(50);
		}
		return true;
	}

	static boolean isMobile(String phone) {
		return phone.matches("\\d{11}");
	}

	static boolean allMobile(String[] phones) {
		for (String phone : phones) {
			if (!isMobile(phone)) {
				return false;
			}
		}
		return true;
	}
}
