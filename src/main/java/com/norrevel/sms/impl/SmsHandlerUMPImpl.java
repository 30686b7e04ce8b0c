/*
 * Sends text messages through a client library by packing numbers and texts into an MTPack and
 * posting it with the account built from the configured credentials. init must run after the
 * setters and before any send, because it reads userName, password and both host/port pairs once
 * to build ac and pm. sendMessage sends one text to one or more comma-separated numbers as a MASS
 * pack. sendMessageGroup sends each phone/text pair in a single GROUP pack. Both map the response
 * code to an SmsResult, where index 0 means success.
 */
package com.norrevel.sms.impl;

import com.esms.MessageData;
import com.esms.PostMsg;
import com.esms.common.entity.Account;
import com.esms.common.entity.GsmsResponse;
import com.esms.common.entity.MTPack;
import com.norrevel.common.exception.ServiceException;
import com.norrevel.common.util.StringUtil;
import com.norrevel.sms.SmsHandlerTriple;
import com.norrevel.sms.SmsResult;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SmsHandlerUMPImpl implements SmsHandlerTriple {

	private static Log log = LogFactory.getLog(SmsHandlerUMPImpl.class);

	private String userName = "YOUR_USERNAME";
	private String password = "YOUR_PASSWORD";
	/**
	 * Used as the batch name whenever a caller passes a blank sign.
	 */
	private String sign = "【示例金融】";
	/**
	 * The cm and ws host/port pairs are read only in init, so changing them through their setters
	 * after init leaves pm unchanged.
	 */
	private String cmHost = "203.0.113.10";
	private Integer cmPort = 8090;
	private String wsHost = "203.0.113.10";
	private Integer wsPort = 8088;

	/**
	 * Both are null until init runs. If a send happens first, the post call throws
	 * NullPointerException, which the catch reports as NetError.
	 */
	private Account ac ;
	private PostMsg pm ;
	
	/**
	 * Builds ac from the current userName and password, and sets both hosts on pm.
	 */
	public void init(){
		ac = new Account(userName, password);

		pm = new PostMsg();
		pm.getCmHost().setHost(cmHost, cmPort);
		pm.getWsHost().setHost(wsHost, wsPort);
	}
	
	public static void main(String[] args) throws ServiceException {
	}

	@Override
	public SmsResult sendSimpleMessage(String phone, String msg) throws ServiceException {
		return sendMessage(sign, "", "", phone, msg);
	}

	@Override
	public SmsResult sendMessage(String sign, String sendtime, String subcode, String phone, String msg)
			throws ServiceException {
		try {
			MTPack pack = new MTPack();
			pack.setBatchID(UUID.randomUUID()); // 设置批次唯一标示，用来识别一批发送，类型java.util.UUID
			// The sign only names the batch and is not added to the message text.
			if (StringUtils.isBlank(sign)) {
				pack.setBatchName(this.sign); // 设置批次名称,可为空""
			} else {
				pack.setBatchName(sign); // 设置批次名称,可为空""
			}
			pack.setMsgType(MTPack.MsgType.SMS); // 设置消息包类型，类型MsgType，枚举值：SMS=短信，MMS=彩信，WAP=WAP PUSH，FLASH=FLASH短信。
			pack.setBizType(0); // 设置业务类型，类型int， 可以自己定义。
			pack.setDistinctFlag(false); // 设置是否去重,类型boolean，true为去，false为不去
			// MASS puts one text in the pack for all of the numbers.
			pack.setSendType(MTPack.SendType.MASS); // 设置发送类型
			// Splits the phone string on commas through StringUtil.
			List<String> phones = StringUtil.convertSplitString2UniqueList(phone, ",");
			// The text is checked before the numbers, so a blank text with no numbers returns
			// EmptyConentResult.
			if (StringUtils.isBlank(msg)) {
				return SmsResult.EmptyConentResult;
			}
			if (CollectionUtils.isEmpty(phones)) {
				return SmsResult.EmptyPhoneResult;
			}
			ArrayList<MessageData> msgs = new ArrayList<MessageData>();
			// Both branches add one MessageData per number, each carrying the same msg.
			if (phones.size() == 1) { // 单发设置
				msgs.add(new MessageData(phones.get(0), msg));
			} else { // 群发设置
				for (String p : phones) {
					msgs.add(new MessageData(p, msg));
				}
			}
			pack.setMsgs(msgs);
			// The pack goes out as a single post, so one result code covers every number in it.
			GsmsResponse resp = pm.post(ac, pack);
			int resultCode = resp.getResult();
			// A code that getEnum maps is returned as is, logged as info when its index is 0 and
			// as an error otherwise. An unmapped code gives UnkownResult.
			SmsResult rr = SmsResult.getEnum(resultCode);
			if (null != rr) {
				if (rr.getIndex() == 0) {
					log.info("successfully send a sms message! seq=" + resp.getUuid() + ",sign=" + sign + ",sendtime=" + sendtime
							+ ",subcode=" + subcode + ",phone=" + phone + ",msg=" + msg);
					return rr;
				}
				log.error("failure send a sms message! " + rr.toString() + ",phone=" + phone + ",msg=" + msg + " resp "
						+ resp);
				return rr;
			}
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

	/**
	 * Each pair becomes its own MessageData, phone on the left and text on the right, all in one
	 * GROUP pack. The whole list therefore shares one response code instead of a per-entry tally.
	 */
	@Override
	public SmsResult sendMessageGroup(String sign, String sendtime, String subcode,
			List<Pair<String, String>> phoneContentList) throws ServiceException {
		try {
			MTPack pack = new MTPack();
			pack.setBatchID(UUID.randomUUID()); // 设置批次唯一标示，用来识别一批发送，类型java.util.UUID
			if (StringUtils.isBlank(sign)) {
				pack.setBatchName(this.sign); // 设置批次名称,可为空""
			} else {
				pack.setBatchName(sign); // 设置批次名称,可为空""
			}
			pack.setMsgType(MTPack.MsgType.SMS); // 设置消息包类型，类型MsgType，枚举值：SMS=短信，MMS=彩信，WAP=WAP PUSH，FLASH=FLASH短信。
			pack.setBizType(0); // 设置业务类型，类型int， 可以自己定义。
			pack.setDistinctFlag(false); // 设置是否去重,类型boolean，true为去，false为不去
			pack.setSendType(MTPack.SendType.GROUP); // 设置发送类型
			// CollectionUtils.isEmpty treats null like an empty list, so both return
			// EmptyPhoneResult. Individual pairs are not checked for a blank phone or text.
			if (CollectionUtils.isEmpty(phoneContentList)) {
				return SmsResult.EmptyPhoneResult;
			}
			ArrayList<MessageData> msgs = new ArrayList<MessageData>();
			for (Pair<String, String> p_c : phoneContentList) {
				msgs.add(new MessageData(p_c.getLeft(), p_c.getRight()));
			}
			pack.setMsgs(msgs);
			GsmsResponse resp = pm.post(ac, pack);
			int resultCode = resp.getResult();
			SmsResult rr = SmsResult.getEnum(resultCode);
			if (null != rr) {
				if (rr.getIndex() == 0) {
					log.info("successfully send a sms message! seq=" + resp.getUuid() + ",sign=" + sign + ",sendtime=" + sendtime
							+ ",subcode=" + subcode + "," + phoneContentList);
					return rr;
				}
				log.error("failure send a sms message! " + rr.toString() + "," + phoneContentList + ","
						+ " resp " + resp);
				return rr;
			}
			log.error("sendMessage result unkown  sign=" + sign + ",sendtime=" + sendtime + ",subcode=" + subcode + ","
					+ phoneContentList + " resp " + resp);
			return SmsResult.UnkownResult;
		} catch (Throwable e) {
			// Unlike the other log lines, this one leaves out the subcode.
			log.error("sendMessage error sign=" + sign + ",sendtime=" + sendtime + "," + phoneContentList, e);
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
	 * @param sign the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * @param cmHost the cmHost to set
	 */
	public void setCmHost(String cmHost) {
		this.cmHost = cmHost;
	}

	/**
	 * @param cmPort the cmPort to set
	 */
	public void setCmPort(Integer cmPort) {
		this.cmPort = cmPort;
	}

	/**
	 * @param wsHost the wsHost to set
	 */
	public void setWsHost(String wsHost) {
		this.wsHost = wsHost;
	}

	/**
	 * @param wsPort the wsPort to set
	 */
	public void setWsPort(Integer wsPort) {
		this.wsPort = wsPort;
	}

}
