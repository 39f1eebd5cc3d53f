/*
 * Body of the check_favorite call. Unlike the add request, its id key here is spelled business_id.
 */
package com.rallerel.request;

public class CheckFavoritePlaceRequest 
{
	public String user_id;
	public String business_id;
	public boolean is_google_type;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}

	public void setIs_google_type(boolean is_google_type) {
		this.is_google_type = is_google_type;
	}
}
