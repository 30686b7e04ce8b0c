// Stand-in for the Triple HTTP SMS interface that SmsHandlerTripleImpl posts to: form field "message" holds
// TripleSmsUtil.DocXml's document; the answer is <response><msgid/><result/><desc/></response>.
package com.norrevel.stub;

import java.io.StringReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class TripleGateway extends FormGateway {

	private final String account;
	private final String password;

	public TripleGateway(String account, String password) {
		this.account = account;
		this.password = password;
	}

	@Override
	protected String answer(Map<String, String> form) throws Exception {
		Element m = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(form.get("message")))).getDocumentElement();
		String md5 = String.format("%032x", new BigInteger(1,
				MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))));
		String[] phones = text(m, "phones").split(",");
		String content = text(m, "content");
		int result = 0;
		String desc = "提交成功";
		if (!account.equals(text(m, "account"))) {
			result = 1;
			desc = "账号无效";
		} else if (!md5.equals(text(m, "password"))) {
			result = 2;
			desc = "密码错误";
		} else if (!StubLauncher.allMobile(phones)) {
			result = 4;
			desc = "存在无效手机号码";
		} else if (content.trim().isEmpty()) {
			result = 21;
			desc = "短信内容为空";
		} else {
			for (String phone : phones) {
				StubLauncher.record("Triple", phone, content + " [sign=" + text(m, "sign") + " subcode="
						+ text(m, "subcode") + " sendtime=" + text(m, "sendtime") + "]");
			}
		}
		return "<response><msgid>" + text(m, "msgid") + "</msgid><result>" + result + "</result><desc>" + desc
				+ "</desc></response>";
	}

	private static String text(Element m, String name) {
		return m.getElementsByTagName(name).item(0).getTextContent();
	}
}
