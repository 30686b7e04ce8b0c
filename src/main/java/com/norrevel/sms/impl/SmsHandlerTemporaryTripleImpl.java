/*
 * Sends text messages through an HTTP gateway and maps its reply to an SmsResult.
 * sendSimpleMessage and sendSimpleMessageGroup fill in the configured sign and empty send time and
 * subcode, then hand off to sendMessage or sendMessageGroup. sendMessage posts one request, pulls
 * the returnstatus tag from the reply and treats only "success" as a sent message.
 * sendMessageGroup calls sendMessage once per phone/text pair.
 */
package com.norrevel.sms.impl;

import com.norrevel.common.exception.ServiceException;
import com.norrevel.common.util.RegexUtil;
import com.norrevel.sms.SmsHandlerTriple;
import com.norrevel.sms.SmsResult;
import com.norrevel.utils.TripleSmsUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SmsHandlerTemporaryTripleImpl implements SmsHandlerTriple {

	private static Log log = LogFactory.getLog(SmsHandlerTemporaryTripleImpl.class);

	private String userName = "YOUR_USERNAME";
	private String password = "YOUR_PASSWORD";
	private String sign = "";
	private String sendMsgUrl = "http://203.0.113.20:8888/sms.aspx";// 请求发送地址

	private static String resultRegex = "<result>(.*?)</result>";
	private static String resultDesRegex = "<desc>(.*?)</desc>";

	/**
	 * Captures the text between the returnstatus tags, which sendMessage compares with "success".
	 */
	private static String temporaryResultRegex = "<returnstatus>(.*?)</returnstatus>";

	/**
	 * Sends a test text to three comma-separated numbers using the field defaults and prints the
	 * result.
	 */
	public static void main(String[] args) throws ServiceException {
		SmsHandlerTemporaryTripleImpl s = new SmsHandlerTemporaryTripleImpl();
		SmsResult r = s.sendSimpleMessage("13800000001,13800000002,13800000003", "短信测试");
		System.out.println(r.toString());
	}

	@Override
	public SmsResult sendSimpleMessage(String phone, String msg) throws ServiceException {
		return sendMessage(sign, "", "", phone, msg);
	}

	@Override
	public SmsResult sendMessage(String sign, String sendtime, String subcode, String phone, String msg)
			throws ServiceException {
		try {
			// A null, empty or whitespace sign is replaced by a fixed default, so with the field
			// sign left at "" every simple send uses that default.
			if (StringUtils.isBlank(sign)) {
				sign = "【示例】";
			}
			// The sign is prepended to the message text, while subcode is not sent and only
			// appears in the logs.
			String rep = TripleSmsUtil.postHttpSms(sendMsgUrl, "send", "USER_ID", userName, password, phone, sign + msg,
					sendtime);
			String resultCode = null;
			try {
				// If extraction throws, the reply cannot be read and the send is reported as
				// UnkownResult, not as a network failure.
				resultCode = RegexUtil.getMessageAsString(temporaryResultRegex, rep);
			} catch (Exception e) {
				e.printStackTrace();
				log.error("sendMessage result unkown sign=" + sign + ",sendtime=" + sendtime + ",subcode=" + subcode
						+ ",phone=" + phone + ",msg=" + sign + msg + " resp " + rep);
				return SmsResult.UnkownResult;
			}
			// The match ignores case, so "SUCCESS" also counts; a null or any other status falls
			// through to UnkownResult.
			if (null != resultCode && "success".equalsIgnoreCase(resultCode)) {
				log.info("successfully send a sms message! sign=" + sign + ",sendtime=" + sendtime
						+ ",subcode=" + subcode + ",phone=" + phone + ",msg=" + msg);
				return SmsResult.Success;
			}
			log.error("sendMessage result unkown  sign=" + sign + ",sendtime=" + sendtime + ",subcode=" + subcode
					+ ",phone=" + phone + ",msg=" + msg + " resp " + rep);
			return SmsResult.UnkownResult;
		} catch (Throwable e) {
			log.error(
					"sendMessage error sign=" + sign + ",sendtime=" + sendtime + ",subcode=" + subcode + ",phone="
							+ phone + ",msg=" + msg,
					e);
			e.printStackTrace();
			return SmsResult.NetError;
		}
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @param sign
	 *            the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * @param sendMsgUrl
	 *            the sendMsgUrl to set
	 */
	public void setSendMsgUrl(String sendMsgUrl) {
		this.sendMsgUrl = sendMsgUrl;
	}

	@Override
	public SmsResult sendSimpleMessageGroup(List<Pair<String, String>> phoneContentList) throws ServiceException {
		return sendMessageGroup(sign, "", "", phoneContentList);
	}

	@Override
	public SmsResult sendMessageGroup(String sign, String sendtime, String subcode,
			List<Pair<String, String>> phoneContentList) throws ServiceException {
		try {
			int successCount = 0;
			SmsResult result = SmsResult.Success;
			// Pairs are sent one at a time, and result keeps the last non-success. For example,
			// pairs returning Success, NetError, Success give NetError, and an empty list gives
			// Success with total 0.
			for (Pair<String, String> p_c : phoneContentList) {
				SmsResult r = this.sendMessage(sign, sendtime, subcode, p_c.getLeft(), p_c.getRight());
				if (SmsResult.Success.equals(r)) {
					successCount++;
				} else {
					result = r;
				}
			}
			log.info("sendMessageGroup total " + phoneContentList.size() + " success " + successCount);
			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return SmsResult.UnkownError;
		}
	}
}
