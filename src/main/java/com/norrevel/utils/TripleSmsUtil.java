/*
 * Stateless helpers for an HTTP SMS gateway: an MD5 hex digest, an XML request builder and
 * form-encoded POSTs. postHttpSms collects its arguments into an ordered map and hands it to
 * doPost. doPost encodes the map, sends it and returns the response body as UTF-8 text. DocXml
 * builds each field through element, which escapes the value.
 */
package com.norrevel.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

public class TripleSmsUtil {

	/**
	 * 32位小写MD5
	 */
	public static String MD5Encode(String s) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		// Signum 1 keeps the digest positive, and %032x restores leading zeros that BigInteger
		// drops, so the result is always 32 hex characters.
		return String.format("%032x", new BigInteger(1, digest));
	}

	/**
	 * 组装大汉三通HTTP接口的下发报文
	 */
	public static String DocXml(String account, String password, String msgid, String phones, String content,
			String sign, String subcode, String sendtime) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><message>" + element("account", account)
				+ element("password", password) + element("msgid", msgid) + element("phones", phones)
				+ element("content", content) + element("sign", sign) + element("subcode", subcode)
				+ element("sendtime", sendtime) + "</message>";
	}

	private static String element(String name, String text) {
		// A null value gives an empty element, such as <sign></sign>, and escapeXml turns
		// characters like & into entities.
		return "<" + name + ">" + StringEscapeUtils.escapeXml(StringUtils.defaultString(text)) + "</" + name + ">";
	}

	/**
	 * 以UTF-8表单方式POST，返回响应内容
	 */
	public static String doPost(String url, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			// '&' goes only between pairs, and null values are sent empty, so {action=send,
			// mobile=null} becomes "action=send&mobile=".
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(StringUtils.defaultString(e.getValue()), "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		// A connect or read timeout raises SocketTimeoutException, an IOException passed on to the
		// caller.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// An HTTP error status makes getInputStream throw, so the caller gets an exception rather
		// than the body; the finally block disconnects in both cases.
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} finally {
			conn.disconnect();
		}
	}

	/**
	 * sms.aspx接口发送短信
	 */
	public static String postHttpSms(String url, String action, String userid, String account, String password,
			String mobile, String content, String sendTime) throws IOException {
		// LinkedHashMap keeps insertion order, so the fields appear in the body in the order they
		// are put here.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("action", action);
		params.put("userid", userid);
		params.put("account", account);
		params.put("password", password);
		params.put("mobile", mobile);
		params.put("content", content);
		params.put("sendTime", sendTime);
		return doPost(url, params);
	}
}
