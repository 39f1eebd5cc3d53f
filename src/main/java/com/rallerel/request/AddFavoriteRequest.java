/*
 * Body of the add_favorite call. Gson sends each public field under its own name, so the server
 * receives the bussiness_ spelling. is_google_type tells whether bussiness_id holds a Google place
 * id or the id of an app business.
 */
package com.rallerel.request;

public class AddFavoriteRequest 
{
	public String user_id;
	public String bussiness_id;
	public boolean is_google_type;
	public boolean is_favorite;
	public String bussiness_name;
	public String address;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setBussiness_id(String bussiness_id) {
		this.bussiness_id = bussiness_id;
	}

	public void setIs_google_type(boolean is_google_type) {
		this.is_google_type = is_google_type;
	}

	public void setIs_favorite(boolean is_favorite) {
		this.is_favorite = is_favorite;
	}

	public void setBussiness_name(String bussiness_name) {
		this.bussiness_name = bussiness_name;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
