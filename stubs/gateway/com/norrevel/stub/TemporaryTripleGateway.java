// Stand-in for the sms.aspx HTTP interface that SmsHandlerTemporaryTripleImpl posts to (action=send, userid,
// account, password, mobile, content, sendTime); the answer is a <returnsms> document.
package com.norrevel.stub;

import java.util.Map;

public class TemporaryTripleGateway extends FormGateway {

	private final String userid;
	private final String account;
	private final String password;

	public TemporaryTripleGateway(String userid, String account, String password) {
		this.userid = userid;
		this.account = account;
		this.password = password;
	}

	@Override
	protected String answer(Map<String, String> form) {
		if (!"send".equals(form.get("action"))) {
			return reply("Faild", "unknown action", 0);
		}
		if (!userid.equals(form.get("userid")) || !account.equals(form.get("account"))
				|| !password.equals(form.get("password"))) {
			return reply("Faild", "用户名或密码错误", 0);
		}
		String[] phones = form.get("mobile").split(",");
		String content = form.get("content");
		if (!StubLauncher.allMobile(phones)) {
			return reply("Faild", "号码格式错误", 0);
		}
		if (content.trim().isEmpty()) {
			return reply("Faild", "内容为空", 0);
		}
		for (String phone : phones) {
			StubLauncher.record("TemporaryTriple", phone, content);
		}
		return reply("Success", "ok", phones.length);
	}

	private static String reply(String status, String message, int successCounts) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><returnsms><returnstatus>" + status
				+ "</returnstatus><message>" + message + "</message><successCounts>" + successCounts
				+ "</successCounts></returnsms>";
	}
}
