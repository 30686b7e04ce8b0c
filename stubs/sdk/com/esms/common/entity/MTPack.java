// Stand-in for the UMP vendor's SDK (com.esms), which no registry serves: only what SmsHandlerUMPImpl calls.
package com.esms.common.entity;

import com.esms.MessageData;

import java.util.List;
import java.util.UUID;

public class MTPack {

	public enum MsgType {
		SMS
	}

	public enum SendType {
		MASS, GROUP
	}

	private UUID batchID;
	private String batchName;
	private MsgType msgType;
	private int bizType;
	private boolean distinctFlag;
	private SendType sendType;
	private List<MessageData> msgs;

	public UUID getBatchID() {
		return batchID;
	}

	public void setBatchID(UUID batchID) {
		this.batchID = batchID;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public MsgType getMsgType() {
		return msgType;
	}

	public void setMsgType(MsgType msgType) {
		this.msgType = msgType;
	}

	public int getBizType() {
		return bizType;
	}

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	public boolean isDistinctFlag() {
		return distinctFlag;
	}

	public void setDistinctFlag(boolean distinctFlag) {
		this.distinctFlag = distinctFlag;
	}

	public SendType getSendType() {
		return sendType;
	}

	public void setSendType(SendType sendType) {
		this.sendType = sendType;
	}

	public List<MessageData> getMsgs() {
		return msgs;
	}

	public void setMsgs(List<MessageData> msgs) {
		this.msgs = msgs;
	}
}
