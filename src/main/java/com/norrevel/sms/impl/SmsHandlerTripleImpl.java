/*
 * Sends text messages by posting an XML document to an HTTP gateway and maps the numeric result
 * code in the reply to an SmsResult. sendSimpleMessage and sendSimpleMessageGroup supply the
 * configured sign with empty send time and subcode. sendMessage builds the XML with
 * TripleSmsUtil.DocXml, posts it and reads the result tag. sendMessageGroup repeats sendMessage
 * for each phone/text pair and keeps the last non-success result.
 */
package com.norrevel.sms.impl;

import com.norrevel.common.exception.ServiceException;
import com.norrevel.common.util.RegexUtil;
import com.norrevel.sms.SmsHandlerTriple;
import com.norrevel.sms.SmsResult;
import com.norrevel.utils.TripleSmsUtil;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SmsHandlerTripleImpl implements SmsHandlerTriple {

	private static Log log = LogFactory.getLog(SmsHandlerTripleImpl.class);

	private String userName = "YOUR_USERNAME";
	private String password = "YOUR_PASSWORD";
	private String sign = "";
	private String sendMsgUrl = "http://3tong.net/http/sms/Submit";// 请求发送地址

	/**
	 * Captures the text between the result tags, which sendMessage expects to be a number.
	 */
	private static String resultRegex = "<result>(.*?)</result>";
	private static String resultDesRegex = "<desc>(.*?)</desc>";

	private static String temporaryResultRegex = "<returnstatus>(.*?)</returnstatus>";

	public static void main(String[] args) throws ServiceException {
		SmsHandlerTripleImpl s = new SmsHandlerTripleImpl();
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
			// The form carries a single "message" entry holding the whole XML document.
			Map<String, String> params = new LinkedHashMap<String, String>();
			// Each call gets a fresh random seq, which goes into the XML and the log lines so a
			// send can be traced.
			String seq = UUID.randomUUID().toString();
			// The password is passed through MD5Encode before it goes into the XML, and the sign,
			// subcode and send time are all included.
			String message = TripleSmsUtil.DocXml(userName, TripleSmsUtil.MD5Encode(password), seq, phone, msg, sign,
					subcode, sendtime);
			params.put("message", message);
			String resp = TripleSmsUtil.doPost(sendMsgUrl, params);
			String resultCode = null;
			try {
				resultCode = RegexUtil.getMessageAsString(resultRegex, resp);
			} catch (Exception e) {
				e.printStackTrace();
				log.error("sendMessage result unkown sign=" + sign + ",sendtime=" + sendtime + ",subcode=" + subcode
						+ ",phone=" + phone + ",msg=" + msg + " resp " + resp);
				return SmsResult.UnkownResult;
			}
			// The code must pass isNumber and then map through getEnum, and an index of 0 means
			// success. "1.5" or a value beyond int range passes isNumber, but Integer.valueOf then
			// throws and the outer catch returns NetError.
			if (null != resultCode && NumberUtils.isNumber(resultCode)) {
				SmsResult rr = SmsResult.getEnum(Integer.valueOf(resultCode));
				if (null != rr) {
					// Mapped non-zero codes are returned as they are, so callers see the specific
					// failure rather than UnkownResult.
					if (rr.getIndex() == 0) {
						log.info("successfully send a sms message! seq=" + seq + ",sign=" + sign + ",sendtime=" + sendtime
								+ ",subcode=" + subcode + ",phone=" + phone + ",msg=" + msg);
						return rr;
					}
					log.error("failure send a sms message! " + rr.toString() + ", seq=" + seq + ",sign=" + sign + ",sendtime=" + sendtime
							+ ",subcode=" + subcode + ",phone=" + phone + ",msg=" + msg);
					return rr;
				}
			}
			// Reached when the tag is missing, the code is not numeric or getEnum returns null.
			log.error("sendMessage result unkown  sign=" + sign + ",sendtime=" + sendtime + ",subcode=" + subcode + ",phone="
					+ phone + ",msg=" + msg + " resp " + resp);
			return SmsResult.UnkownResult;
		} catch (Throwable e) {
			log.error("sendMessage error sign=" + sign + ",sendtime=" + sendtime + ",subcode=" + subcode + ",phone="
					+ phone + ",msg=" + msg, e);
			e.printStackTrace();
			return SmsResult.NetError;
		}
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
			// Each pair is sent separately, left as phone and right as text. With results Success,
			// NetError, Success the method returns NetError, and an empty list returns Success.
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

}
