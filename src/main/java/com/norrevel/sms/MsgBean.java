/*
 * Holds one outgoing SMS as public fields and flattens it into a single delimited string for queue
 * transport. SmsHandlerMQImpl builds one per send with a random id and sends toString() as the
 * text body, so the field order and separators here define the wire format a consumer must parse.
 */
package com.norrevel.sms;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MsgBean {

	public String MsgID; // 消息唯一序号
	public String DestNo;// 目的手机号码
	public String Msg;   // 消息内容
	public String BusinessType;
	public Date SendDate;// 提交时间
	
	public MsgBean(String msgid, String no, String msg,String businessType) 
	{
		this.MsgID = msgid;
		this.DestNo = no;
		this.Msg = msg;
		this.BusinessType = businessType;
		// The timestamp is taken when the object is built; the no-argument constructor leaves it
		// null, and toString would then fail in format().
		this.SendDate = new Date();	
	}
	
	/**
	 * Each field becomes "Name||value", and fields are joined by "|!". The date keeps only the
	 * day, e.g. "...|!BusinessType||1|!SendDate||20240105". Values containing "||" or "|!" are not
	 * escaped.
	 */
	public String toString()
	{
		SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd");
		return "MsgID||"+this.MsgID+"|!"
				+"DestNo||"+this.DestNo+"|!"
				+"Msg||"+this.Msg+"|!"
				+"BusinessType||"+this.BusinessType+"|!"
				+"SendDate||"+fmt.format(this.SendDate);
	}
	
	public void setSendDate(Date dt) {
		this.SendDate = dt;
	}
	
	public Date getSendDate() {
		return this.SendDate;
	}
	
	public void setMsgID(String msgid) {
		this.MsgID = msgid;
	}
	
	public String getMsgID() {
		return this.MsgID;
	}
	
	public void setDestNo(String no) {
		this.DestNo = no;
	}
	
	public String getDestNo() {
		return this.DestNo;
	}
	
	public void setMsg(String m) {
		this.Msg = m;
	}
	
	public String getMsg() {
		return this.Msg;
	}

	public String getBusinessType() {
		return BusinessType;
	}

	public void setBusinessType(String businessType) {
		BusinessType = businessType;
	}

	public MsgBean() {
	}
	
}
