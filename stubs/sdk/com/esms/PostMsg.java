// Stand-in for the UMP vendor's SDK (com.esms), which no registry serves: only what SmsHandlerUMPImpl calls.
// post() sends the account and the pack as a UTF-8 form over plain HTTP to the cm host, and reads the
// gateway's form-encoded answer (result, uuid, message).
package com.esms;

import com.esms.common.entity.Account;
import com.esms.common.entity.GsmsResponse;
import com.esms.common.entity.MTPack;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostMsg {

	public static class Host {
		private String ip;
		private int port;

		public void setHost(String ip, int port) {
			this.ip = ip;
			this.port = port;
		}
	}

	private final Host cmHost = new Host();
	private final Host wsHost = new Host();

	public Host getCmHost() {
		return cmHost;
	}

	public Host getWsHost() {
		return wsHost;
	}

	public GsmsResponse post(Account account, MTPack pack) throws IOException, InterruptedException {
		StringBuilder body = new StringBuilder();
		field(body, "user", account.getUser());
		field(body, "password", account.getPassword());
		field(body, "batchID", String.valueOf(pack.getBatchID()));
		field(body, "batchName", pack.getBatchName());
		field(body, "msgType", String.valueOf(pack.getMsgType()));
		field(body, "bizType", String.valueOf(pack.getBizType()));
		field(body, "distinctFlag", String.valueOf(pack.isDistinctFlag()));
		field(body, "sendType", String.valueOf(pack.getSendType()));
		List<MessageData> msgs = pack.getMsgs();
		for (int i = 0; i < msgs.size(); i++) {
			field(body, "phone" + i, msgs.get(i).getPhone());
			field(body, "content" + i, msgs.get(i).getContent());
		}
		HttpRequest request = HttpRequest.newBuilder(URI.create("http://" + cmHost.ip + ":" + cmHost.port + "/"))
				.header("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8")
				.POST(HttpRequest.BodyPublishers.ofString(body.toString())).build();
		String answer = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : answer.trim().split("&")) {
			String[] kv = pair.split("=", 2);
			fields.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return new GsmsResponse(Integer.parseInt(fields.get("result")), fields.get("uuid"), fields.get("message"));
	}

	private static void field(StringBuilder body, String name, String value) {
		if (body.length() > 0) {
			body.append('&');
		}
		body.append(name).append('=').append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8));
	}
}
