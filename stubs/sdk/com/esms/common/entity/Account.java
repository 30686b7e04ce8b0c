// Stand-in for the UMP vendor's SDK (com.esms), which no registry serves: only what SmsHandlerUMPImpl calls.
package com.esms.common.entity;

public class Account {

	private final String user;
	private final String password;

	public Account(String user, String password) {
		this.user = user;
		this.password = password;
	}

	public String getUser() {
		return user;
	}

	public String getPassword() {
		return password;
	}
}
