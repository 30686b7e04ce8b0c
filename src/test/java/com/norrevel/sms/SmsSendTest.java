/*
 * Drives each SMS handler through its helper against local gateways, then checks its parameter
 * rules and how refusals turn into exception messages or SmsResult values. The class setup starts
 * every gateway and an embedded ActiveMQ broker once, before any test, and closes them after the
 * last test. All tests share those ports and the static StubLauncher.RECEIVED log, where each
 * accepted message becomes one line "gateway phone text". Because that log is never cleared, each
 * test uses phone numbers and texts that no other test uses. Factory methods build each handler
 * aimed at its matching port, and some take a password so a test can make the gateway refuse it.
 */
package com.norrevel.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norrevel.common.exception.ServiceException;
import com.norrevel.sms.impl.SmsHandlerHC;
import com.norrevel.sms.impl.SmsHandlerMQImpl;
import com.norrevel.sms.impl.SmsHandlerSpread;
import com.norrevel.sms.impl.SmsHandlerTemporaryTripleImpl;
import com.norrevel.sms.impl.SmsHandlerTripleImpl;
import com.norrevel.sms.impl.SmsHandlerUMPImpl;
import com.norrevel.stub.StubLauncher;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.jms.Connection;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.commons.lang3.tuple.Pair;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * 每条发送路径经由Helper走到本机stand-in，再测各Handler的规则与错误分支
 */
public class SmsSendTest {

	private static final String LOCAL = "http://localhost:1900";
	/**
	 * Same port as the brokerPort passed to StubLauncher.start, so the MQ handler and this test's
	 * own consumer both reach the embedded broker.
	 */
	private static final String BROKER = "tcp://localhost:19616";
	private static List<AutoCloseable> stubs;

	@BeforeClass
	public static void startStubs() throws Exception {
		// Base 19000 puts HC on 19001, Spread on 19002, Triple on 19003, sms.aspx on 19004 and UMP
		// on 19005; the factories below use these ports.
		stubs = StubLauncher.start(19000, 19616);
	}

	@AfterClass
	public static void stopStubs() throws Exception {
		for (AutoCloseable stub : stubs) {
			stub.close();
		}
	}

	/**
	 * Polls RECEIVED for up to 30 s rather than checking once, so a send that completes after the
	 * helper returns still passes; on failure the message is the missing line.
	 */
	private static void assertReceived(String line) throws InterruptedException {
		assertTrue(line, StubLauncher.received(line, 30000));
	}

	/**
	 * The password is a parameter so a test can build a handler that the HC gateway refuses with
	 * -1.
	 */
	private static SmsHandlerHC hc(String passWord) {
		SmsHandlerHC hc = new SmsHandlerHC();
		hc.setUrl(LOCAL + "1/hc?wsdl");
		hc.setUserName(StubLauncher.USER);
		hc.setPassWord(passWord);
		hc.seteCode("0001");
		return hc;
	}

	private static SmsHandlerSpread spread() {
		SmsHandlerSpread spread = new SmsHandlerSpread();
		spread.setUrl(LOCAL + "2/spread?wsdl");
		spread.setUserName(StubLauncher.USER);
		spread.setPassWord(StubLauncher.PASSWORD);
		spread.setProductId("1");
		return spread;
	}

	private static SmsHandlerTripleImpl triple(String password, String url) {
		SmsHandlerTripleImpl triple = new SmsHandlerTripleImpl();
		triple.setUserName(StubLauncher.USER);
		triple.setPassword(password);
		triple.setSendMsgUrl(url);
		return triple;
	}

	private static SmsHandlerTemporaryTripleImpl temporary() {
		SmsHandlerTemporaryTripleImpl temporary = new SmsHandlerTemporaryTripleImpl();
		temporary.setUserName(StubLauncher.USER);
		temporary.setPassword(StubLauncher.PASSWORD);
		temporary.setSendMsgUrl(LOCAL + "4/sms.aspx");
		return temporary;
	}

	private static SmsHandlerUMPImpl ump(String password) {
		SmsHandlerUMPImpl ump = new SmsHandlerUMPImpl();
		ump.setUserName(StubLauncher.USER);
		ump.setPassword(password);
		ump.setCmHost("localhost");
		ump.setCmPort(19005);
		// init is called last, after the account, cm host and port are set.
		ump.init();
		return ump;
	}

	private static SmsTripleHelper tripleHelper(SmsHandlerTriple handler) {
		SmsTripleHelper helper = new SmsTripleHelper();
		helper.setSmsHandler(handler);
		return helper;
	}

	/**
	 * Every test that uses this method expects one recorded line for each number in the comma
	 * list.
	 */
	private static void sendThroughSmsHelper(SmsHandler handler, String text) throws ServiceException {
		SmsHelper helper = new SmsHelper();
		helper.setSmsHandler(handler);
		helper.sendMessageAsyn("13800000001,13800000002", text);
	}

	@Test
	public void hcSendsThroughSmsHelper() throws Exception {
		sendThroughSmsHelper(hc(StubLauncher.PASSWORD), "hc path");
		assertReceived("HC 13800000001 hc path");
		assertReceived("HC 13800000002 hc path");
	}

	@Test
	public void spreadSendsThroughSmsHelper() throws Exception {
		sendThroughSmsHelper(spread(), "spread path");
		assertReceived("Spread 13800000001 spread path");
		assertReceived("Spread 13800000002 spread path");
	}

	@Test
	public void mqSendsMsgBeanToQueue() throws Exception {
		SmsHandlerMQImpl mq = new SmsHandlerMQImpl();
		mq.setUrl(BROKER);
		mq.setQueueName("test.queue");
		SmsMQHelper helper = new SmsMQHelper();
		helper.setSmsHandlerMQ(mq);
		helper.sendMessageAsyn("13800000003", "mq path");
		Connection connection = new ActiveMQConnectionFactory(BROKER).createConnection();
		try {
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// receive waits up to 30 s. The queue is test.queue, not StubLauncher.QUEUE, which
			// only StubLauncher.main consumes.
			TextMessage message = (TextMessage) session.createConsumer(session.createQueue("test.queue")).receive(30000);
			// Checks only the |!Key||value| pairs for the number and the text, not the whole body.
			assertTrue(message.getText(), message.getText().contains("|!DestNo||13800000003|!Msg||mq path|!"));
		} finally {
			connection.close();
		}
	}

	@Test
	public void tripleSendsAdvancedAndGroup() throws Exception {
		SmsTripleHelper helper = tripleHelper(triple(StubLauncher.PASSWORD, LOCAL + "3/http/sms/Submit"));
		// The arguments run phone, content, sign, send time, subcode, as the expected line shows.
		// The line matches only if the content's < and & reach the Triple gateway's XML parser
		// intact.
		helper.sendMessageAdvanced("13800000001", "a<b & c", "【签名】", "201801011200", "12");
		assertReceived("Triple 13800000001 a<b & c [sign=【签名】 subcode=12 sendtime=201801011200]");
		// Empty sign, send time and subcode arrive as empty elements, which gives "sign= subcode=
		// sendtime=".
		helper.sendMessageGroup(Arrays.asList(Pair.of("13800000002", "for two"), Pair.of("13800000003", "for three")),
				"", "", "");
		assertReceived("Triple 13800000002 for two [sign= subcode= sendtime=]");
		assertReceived("Triple 13800000003 for three [sign= subcode= sendtime=]");
	}

	@Test
	public void temporaryTripleSends() throws Exception {
		tripleHelper(temporary()).sendMessageAsyn("13800000004", "temporary path");
		// The gateway records the content exactly as posted, so the 【示例】 prefix is added on the
		// sending side.
		assertReceived("TemporaryTriple 13800000004 【示例】temporary path");
	}

	@Test
	public void umpSendsMassAndGroup() throws Exception {
		SmsTripleHelper helper = tripleHelper(ump(StubLauncher.PASSWORD));
		// A comma list sends one text to every number, while the group call gives each number its
		// own text. All four lines are checked after both sends, in any order.
		helper.sendMessageAsyn("13800000005,13800000006", "ump mass");
		helper.sendSimpleMessageGroup(Arrays.asList(Pair.of("13800000005", "ump five"), Pair.of("13800000006", "ump six")));
		assertReceived("UMP 13800000005 ump mass");
		assertReceived("UMP 13800000006 ump mass");
		assertReceived("UMP 13800000005 ump five");
		assertReceived("UMP 13800000006 ump six");
	}

	private static void assertRefused(SmsHandler handler, String methodName, String phoneList, String msg,
			String expected) {
		try {
			// fail throws AssertionError, which the ServiceException catch lets through, so an
			// accepted send fails the test.
			handler.sendMessage(methodName, phoneList, msg);
			fail("accepted " + phoneList);
		} catch (ServiceException e) {
			assertEquals(expected, e.getMessage());
		}
	}

	@Test
	public void soapHandlersRefuseBadParamsAndGatewayCodes() {
		// The gateways would accept 101 valid numbers, so this refusal must come from the
		// handler's limit of 100.
		String tooMany = String.join(",", Collections.nCopies(101, "13800000001"));
		for (SmsHandler handler : new SmsHandler[] { hc(StubLauncher.PASSWORD), spread() }) {
			assertRefused(handler, "smsSend", tooMany, "x", "the count of phoneList can not above 100");
			// A blank value counts as null for the method name, the number list and the text
			// alike.
			assertRefused(handler, " ", "13800000001", "x", "params has null");
			assertRefused(handler, "smsSend", " ", "x", "params has null");
			assertRefused(handler, "smsSend", "13800000001", " ", "params has null");
		}
		// A wrong password makes the HC gateway return -1, which the handler reports as "error
		// code:-1".
		assertRefused(hc("wrong"), "smsSend", "13800000001", "x", "error code:-1");
		// 1380000 has 7 digits and fails the gateway's 11-digit check. Spread's whole answer,
		// "-2|invalid number 1380000", follows "error code:".
		assertRefused(spread(), "smsSend", "1380000", "x", "error code:-2|invalid number 1380000");
	}

	@Test
	public void tripleMapsRefusalsAndFailures() throws Exception {
		// The Triple gateway answers result 2 when the MD5 of the password does not match.
		assertEquals(SmsResult.PasswordError,
				triple("wrong", LOCAL + "3/http/sms/Submit").sendSimpleMessage("13800000001", "x"));
		// sms.aspx的应答里没有<result>
		assertEquals(SmsResult.UnkownResult, triple(StubLauncher.PASSWORD, LOCAL + "4/sms.aspx")
				.sendSimpleMessage("13800000001", "x"));
		// Nothing listens on port 1, so the connection fails, and that maps to NetError.
		assertEquals(SmsResult.NetError, triple(StubLauncher.PASSWORD, "http://localhost:1/")
				.sendSimpleMessage("13800000001", "x"));
		// The sms.aspx gateway answers Faild for the 7-digit number, and the handler maps that
		// answer to UnkownResult.
		assertEquals(SmsResult.UnkownResult, temporary().sendSimpleMessage("1380000", "x"));
		// 群发中有一条失败，结果不能是成功
		List<Pair<String, String>> oneBad = Arrays.asList(Pair.of("13800000001", "x"), Pair.of("1380000", "x"));
		// The Triple gateway answers result 4 when any number is not 11 digits, so one bad entry
		// keeps the group from succeeding.
		assertEquals(SmsResult.InvalidMobileError,
				triple(StubLauncher.PASSWORD, LOCAL + "3/http/sms/Submit").sendSimpleMessageGroup(oneBad));
		assertEquals(SmsResult.UnkownResult, temporary().sendSimpleMessageGroup(oneBad));
	}

	@Test
	public void umpChecksParamsSendsEachNumberOnceAndMapsRefusals() throws Exception {
		SmsHandlerUMPImpl ump = ump(StubLauncher.PASSWORD);
		// Blank text, and a list made only of blanks and commas, are each refused with their own
		// result.
		assertEquals(SmsResult.EmptyConentResult, ump.sendSimpleMessage("13800000001", " "));
		assertEquals(SmsResult.EmptyPhoneResult, ump.sendSimpleMessage(" , ", "x"));
		// The same number given twice, the second time with a leading space, is sent only once.
		assertEquals(SmsResult.Success, ump.sendSimpleMessage("13800000007, 13800000007", "ump once"));
		// The count is read straight after the call, with no polling. RECEIVED is never cleared,
		// so no other test uses 13800000007.
		assertEquals(1, Collections.frequency(StubLauncher.RECEIVED, "UMP 13800000007 ump once"));
		// The UMP gateway answers result -6 for a wrong password, which maps to AdminErrorUMP.
		assertEquals(SmsResult.AdminErrorUMP, ump("wrong").sendSimpleMessage("13800000001", "x"));
	}

	@Test
	public void mqRefusesBlankNumberOrText() {
		// No URL or queue is set, so the refusal must happen before any broker is reached.
		SmsHandlerMQImpl mq = new SmsHandlerMQImpl();
		for (String[] params : new String[][] { { " ", "x" }, { "13800000001", "" } }) {
			try {
				mq.sendMessage(params[0], params[1]);
				fail("accepted " + Arrays.toString(params));
			} catch (ServiceException e) {
				assertEquals("params has null", e.getMessage());
			}
		}
	}
}
