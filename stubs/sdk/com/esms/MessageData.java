// Stand-in for the UMP vendor's SDK (com.esms), which no registry serves: only what SmsHandlerUMPImpl calls.
package com.esms;

public class MessageData {

	private final String phone;
	private final String content;

	public MessageData(String phone, String content) {
		this.phone = phone;
		this.content = content;
	}

	public String getPhone() {
		return phone;
	}

	public String getContent() {
		return content;
	}
}
