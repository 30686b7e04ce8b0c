// Stand-in for the UMP gateway that the com.esms stand-in's PostMsg.post talks to (SmsHandlerUMPImpl):
// reads the account and the pack's messages (phone0, content0, ...) and answers result, uuid and message.
package com.norrevel.stub;

import java.util.Map;

public class UmpGateway extends FormGateway {

	private final String user;
	private final String password;

	public UmpGateway(String user, String password) {
		this.user = user;
		this.password = password;
	}

	@Override
	protected String answer(Map<String, String> form) {
		String uuid = form.get("batchID");
		if (!user.equals(form.get("user")) || !password.equals(form.get("password"))) {
			return "result=-6&uuid=" + uuid + "&message=wrong-user-or-password";
		}
		int count = 0;
		while (form.containsKey("phone" + count)) {
			if (!StubLauncher.isMobile(form.get("phone" + count))) {
				return "result=-5&uuid=" + uuid + "&message=invalid-number";
			}
			count++;
		}
		for (int i = 0; i < count; i++) {
			StubLauncher.record("UMP", form.get("phone" + i), form.get("content" + i));
		}
		return "result=0&uuid=" + uuid + "&message=ok";
	}
}
