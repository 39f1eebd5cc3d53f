/*
 * The signed-in user's record. It is Serializable, and PreferencesTest stores it and reads all
 * four fields back.
 */
package com.rallerel.response;

import java.io.Serializable;

public class LoginResponse implements Serializable
{
	private String user_id;
	private String name;
	private String email;
	private String phone;

	public String getUser_id() {
		return user_id;
	}

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}
}
