/*
 * Sends SMS through a SOAP operation invoked by a CXF dynamic client, using a username, password
 * and product id. After the same size and blank checks as SmsHandlerHC, it invokes the named
 * operation, then judges success by the shape of the first reply string. Failures are thrown as
 * ServiceException.
 */
package com.norrevel.sms.impl;

import com.norrevel.common.exception.ServiceException;
import com.norrevel.sms.SmsHandler;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.endpoint.dynamic.DynamicClientFactory;
import org.springframework.beans.factory.annotation.Required;

public class SmsHandlerSpread implements SmsHandler {
	
	private static Log log = LogFactory.getLog(SmsHandlerSpread.class);
	
	private String url;
	
	private String userName;
	
	private String passWord;
	
	private String productId;
	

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

	public String getProductId() {
		return productId;
	}

	@Required
	public void setProductId(String productId) {
		this.productId = productId;
	}
	
	@Override
	public boolean sendMessage(String methodName,String phoneList,String msg) throws ServiceException{
		Client client = null;
		Object[] replys = null;
		// Phone lists with more than 100 comma-separated entries are rejected before the blank
		// check runs.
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
			// The final argument is always an empty string.
			replys = client.invoke(methodName,userName,passWord,productId,phoneList,msg,"");
		} catch (Exception e) {
			log.error("send sms error:"+e);
			throw new ServiceException("got error when send sms.",e);
		}
		if(replys == null){
			throw new ServiceException("call webservice no return value");
		}
		if(replys != null  && replys.length == 0){
			throw new ServiceException("call webservice no return value");
		}
		// A reply counts as success only if it contains "|" and no "-". For example, "0|123"
		// passes, "-2" fails, and "0|-1" fails.
		if(!replys[0].toString().contains("|")||replys[0].toString().contains("-")){
			log.error("send sms error:"+replys[0].toString());
			throw new ServiceException("error code:"+replys[0]);
		}
		return true;
	}
	
	
	/**
	 * A new client, and therefore a new WSDL fetch, is created for each send.
	 */
	private Client getClient(){
		DynamicClientFactory dcf = DynamicClientFactory.newInstance(); 
		return dcf.createClient(url);
	}
	
}
