// Stand-in for the Spread SMS web service that SmsHandlerSpread calls: a SOAP service published with CXF on localhost.
package com.norrevel.stub;

import java.util.concurrent.atomic.AtomicLong;

import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public class SpreadGateway {

	private final AtomicLong taskId = new AtomicLong();
	private final String userName;
	private final String passWord;

	public SpreadGateway(String userName, String passWord) {
		this.userName = userName;
		this.passWord = passWord;
	}

	/**
	 * 接受时返回"0|任务号"，拒绝时返回"-错误码|原因"
	 */
	public String smsSend(@WebParam(name = "userName") String userName, @WebParam(name = "passWord") String passWord,
			@WebParam(name = "productId") String productId, @WebParam(name = "phones") String phones,
			@WebParam(name = "msg") String msg, @WebParam(name = "ext") String ext) {
		if (!this.userName.equals(userName) || !this.passWord.equals(passWord)) {
			return "-1|wrong user name or password";
		}
		String[] list = phones.split(",");
		if (!StubLauncher.allMobile(list)) {
			return "-2|invalid number " + phones;
		}
		for (String phone : list) {
			StubLauncher.record("Spread", phone, msg);
		}
		return "0|" + taskId.incrementAndGet();
	}
}
