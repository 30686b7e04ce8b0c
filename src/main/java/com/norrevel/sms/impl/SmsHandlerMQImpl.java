/*
 * Sends SMS by putting text messages on a JMS queue. init lazily builds a JmsTemplate from the
 * broker url and credentials, plus the queue destination. sendMessage calls init when either is
 * missing, wraps the phone and text in a MsgBean with a random id, and sends its delimited
 * toString form. Another process is expected to consume the queue and deliver the SMS.
 */
package com.norrevel.sms.impl;

import com.norrevel.common.exception.ServiceException;
import com.norrevel.sms.MsgBean;
import com.norrevel.sms.SmsHandlerMQ;

import java.util.UUID;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.spring.ActiveMQConnectionFactory;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.jms.core.JmsTemplate;
import org.springframework.jms.core.MessageCreator;

public class SmsHandlerMQImpl implements SmsHandlerMQ {
	private static Log log = LogFactory.getLog(SmsHandlerMQImpl.class);
	
	private String url;
	
	private String queueName;
	
	private String userName;
	
	private String passWord;
	
	private JmsTemplate jmsTemplate;
    
	private ActiveMQQueue destination;
	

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

	public String getQueueName() {
		return queueName;
	}

	@Required
	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}

	/**
	 * Safe to call repeatedly, because each piece is created only when still null. Errors are only
	 * logged; if building fails, jmsTemplate stays null, and the next send's NullPointerException
	 * is wrapped as ServiceException.
	 */
	public void init(){
		try{
			if(null == jmsTemplate){
				ActiveMQConnectionFactory connectionFactory = new ActiveMQConnectionFactory();
				connectionFactory.setBrokerURL(url);
				connectionFactory.setUserName(userName);
		        connectionFactory.setPassword(passWord);
		        jmsTemplate = new JmsTemplate(connectionFactory);
		        // Non-persistent delivery means queued messages are not kept across a broker
		        // restart.
		        jmsTemplate.setDeliveryMode(DeliveryMode.NON_PERSISTENT);
		        jmsTemplate.setSessionAcknowledgeMode(Session.AUTO_ACKNOWLEDGE);
			}
			if(null == destination){
				destination = new ActiveMQQueue(queueName);
			}
		}catch(Exception e){
			log.error("SmsHandlerMQImpl init error",e);
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean sendMessage(String phone, String msg)throws ServiceException {
		if(StringUtils.isBlank(phone) || StringUtils.isBlank(msg)){
			throw new ServiceException("params has null");
		}
		if(null == jmsTemplate || null == destination){
			init();
		}
		try {
			String seq = UUID.randomUUID().toString();
			// The business type is fixed at "1" for every message sent through this path.
			final MsgBean msgBean = new MsgBean(seq, phone, msg, "1");
			jmsTemplate.send(destination, new MessageCreator(){
		            public Message createMessage(Session session) throws JMSException{
		            TextMessage message =session.createTextMessage(msgBean.toString());
		            message.setJMSDeliveryMode(DeliveryMode.NON_PERSISTENT);
		            return message;
		            } 
				});
			// A true result only means the broker accepted the message, not that the SMS was
			// delivered.
			log.info("successfully send a sms message!phone="+phone+";seq="+seq+";msg="+msg);
		} catch (Exception e) {
			log.error("send sms error,phone="+phone+",msg="+msg+":"+e);
			throw new ServiceException("got error when send sms.",e);
		}
		return true;
	}
}
