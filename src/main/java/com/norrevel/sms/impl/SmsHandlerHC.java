/*
 * Sends SMS by invoking an operation on a SOAP web service through a CXF dynamic client. The phone
 * list and parameters are validated, a fresh client is built from the WSDL url, and a rolling
 * sequence number is attached. The reply is accepted only when its first element equals "1". Every
 * failure surfaces as ServiceException.
 */
package com.norrevel.sms.impl;

import com.norrevel.common.exception.ServiceException;
import com.norrevel.sms.SmsHandler;

import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.endpoint.dynamic.DynamicClientFactory;
import org.springframework.beans.factory.annotation.Required;

public class SmsHandlerHC implements SmsHandler {
	
	private static Log log = LogFactory.getLog(SmsHandlerHC.class);
	
	/**
	 * Static, so all instances share one sequence counter.
	 */
	private static final AtomicInteger count = new AtomicInteger(0);

	/**
	 * The first reply element must stringify to exactly "1" to count as success.
	 */
	private Integer okCode = new Integer(1);
	
	private String url;
	
	private String userName;
	
	private String passWord;
	
	private String eCode;
	
	private String extNo;
	
	private String seq;
	
	/**
	 * No setters exist, so these always go to the service as null.
	 */
	private String sendTime = null;
	
	private String task = null;

	public String getUrl() {
		return url;
	}

	@Required
	public void setUrl(String url) {
		this.url = url;
	}

	public String getUserName() {
		return userName;
	}

	@Required
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	@Required
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public String geteCode() {
		return eCode;
	}

	@Required
	public void seteCode(String eCode) {
		this.eCode = eCode;
	}

	public String getExtNo() {
		return extNo;
	}

	public void setExtNo(String extNo) {
		this.extNo = extNo;
	}

	public String getSeq() {
		return seq;
	}

	public void setSeq(String seq) {
		this.seq = seq;
	}
	
	@Override
	public boolean sendMessage(String methodName,String phoneList,String msg) throws ServiceException{
		Client client = null;
		Object[] replys = null;
		// This limit is checked before the blank check. For example, "a,b,c" splits into 3
		// numbers, while "a,b," counts 2 because split drops trailing empty entries; 101 numbers
		// are rejected.
		if(!StringUtils.isBlank(phoneList) && phoneList.split(",").length>100){
			throw new ServiceException("the count of phoneList can not above 100");
		}
		if(StringUtils.isBlank(methodName) || StringUtils.isBlank(phoneList) || StringUtils.isBlank(msg)){
			throw new ServiceException("params has null");
		}
		try {
			client = getClient();
			if(client == null){
				throw new ServiceException("can not connect sms WebService");
			}
			// Resets the counter once it passes 999999, keeping sequence values roughly in the
			// range 0 to 999999.
			if(count.intValue() > 999999){
				count.set(0);
			}
			String seq = String.valueOf(count.getAndIncrement());
			// Positional arguments must match the operation's parameter order: enterprise code,
			// extension, credentials, phones, text, sequence, send time and task.
			replys = client.invoke(methodName, eCode,extNo,userName,passWord,phoneList,msg,seq,sendTime,task);
			log.info("successfully send a sms message,seq="+seq);
		} catch (Exception e) {
			// This also catches the ServiceException thrown for a null client and wraps it again.
			log.error("send sms error:"+e);
			throw new ServiceException("got error when send sms.",e);
		}
		if(replys == null){
			throw new ServiceException("call webservice no return value");
		}
		if(replys != null  && replys.length == 0){
			throw new ServiceException("call webservice no return value");
		}
		if(!replys[0].toString().equals(okCode.toString())){
			log.error("send sms error:"+replys[0].toString());
			throw new ServiceException("error code:"+replys[0]);
		}
		return true;
	}
	
	
	/**
	 * Builds a new dynamic client on every send, which fetches and compiles the WSDL at url each
	 * time.
	 */
	private Client getClient(){
		DynamicClientFactory dcf = DynamicClientFactory.newInstance(); 
		return dcf.createClient(url);
	}
	
}
