// Stand-in for the HC SMS web service that SmsHandlerHC calls: a SOAP service published with CXF on localhost.
package com.norrevel.stub;

import javax.jws.WebParam;
import javax.jws.WebService;

@WebService
public class HcGateway {

	private final String userName;
	private final String passWord;

	public HcGateway(String userName, String passWord) {
		this.userName = userName;
		this.passWord = passWord;
	}

	/**
	 * 返回1表示接受，-1账号或密码错误，-2号码不是11位
	 */
	public int smsSend(@WebParam(name = "eCode") String eCode, @WebParam(name = "extNo") String extNo,
			@WebParam(name = "userName") String userName, @WebParam(name = "passWord") String passWord,
			@WebParam(name = "phones") String phones, @WebParam(name = "msg") String msg,
			@WebParam(name = "seq") String seq, @WebParam(name = "sendTime") String sendTime,
			@WebParam(name = "task") String task) {
		if (!this.userName.equals(userName) || !this.passWord.equals(passWord)) {
			return -1;
		}
		String[] list = phones.split(",");
		if (!StubLauncher.allMobile(list)) {
			return -2;
		}
		for (String phone : list) {
			StubLauncher.record("HC", phone, msg);
		}
		return 1;
	}
}
