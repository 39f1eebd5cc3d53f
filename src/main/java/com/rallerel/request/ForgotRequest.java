/*
 * Body of the forgot_password call, which holds only the email address.
 */
package com.rallerel.request;

public class ForgotRequest 
{
	public String email;

	public void setEmail(String email) {
		this.email = email;
	}
}
