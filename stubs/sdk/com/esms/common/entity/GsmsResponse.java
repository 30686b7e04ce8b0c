// Stand-in for the UMP vendor's SDK (com.esms), which no registry serves: only what SmsHandlerUMPImpl calls.
package com.esms.common.entity;

public class GsmsResponse {

	private final int result;
	private final String uuid;
	private final String message;

	public GsmsResponse(int result, String uuid, String message) {
		this.result = result;
		this.uuid = uuid;
		this.message = message;
	}

	public int getResult() {
		return result;
	}

	public String getUuid() {
		return uuid;
	}

	public String toString() {
		return "GsmsResponse[result=" + result + ",uuid=" + uuid + ",message=" + message + "]";
	}
}
