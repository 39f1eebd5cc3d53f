/*
 * Body of the change_password call; Gson sends it with these field names as the JSON keys.
 */
package com.rallerel.request;

public class ChangePasswordRequest 
{
	public String user_id;
	public String old_password;
	public String new_password;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setOld_password(String old_password) {
		this.old_password = old_password;
	}

	public void setNew_password(String new_password) {
		this.new_password = new_password;
	}
}
