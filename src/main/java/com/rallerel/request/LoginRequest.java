/*
 * Body that APIRequest.updateProfile sends; ProfileEditTest shows phone carrying the country code
 * and the number, like "+91 9000000001".
 */
package com.rallerel.request;

public class LoginRequest 
{
	public String user_id;
	public String name;
	public String email;
	public String phone;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
