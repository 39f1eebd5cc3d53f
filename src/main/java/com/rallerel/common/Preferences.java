/*
 * Keeps the logged-in user's profile, business list, user id and token in one private
 * SharedPreferences file, opened through the application context on every call. Objects are turned
 * into strings by ObjectSerializer before storing, and turned back on reading. Plain strings are
 * stored as they are. Every write uses commit(), which writes synchronously.
 */
package com.rallerel.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallerel.NeighborhoodApplication;
import com.rallerel.bean.BusinessBean;
import com.rallerel.response.LoginResponse;

import java.io.IOException;
import java.util.ArrayList;

public class Preferences 
{
	private static final String USER_PROFILE = "userProfile";
	private static final String USERID = "user_id";
	private static final String BUSINESSDETAIL = "business_detail";
	private static final String TOKEN = "token";
	
	private static SharedPreferences get()
	{
		return NeighborhoodApplication.getAppContext().getSharedPreferences("NeighborhoodApplication", Context.MODE_PRIVATE);
	}
	
	/**
	 * Returns commit()'s result, so false means the profile was not written.
	 */
	public static boolean setUserProfile(LoginResponse res) throws IOException 
	{
		return get().edit().putString(USER_PROFILE, ObjectSerializer.serialize(res)).commit();
	}

	public static LoginResponse getUserProfile()
	{
		LoginResponse res = null;
		try {
			// The fallback when nothing is stored is the serialized form of null, so deserialize
			// always gets serializer output. A read failure is printed and yields null.
			res = (LoginResponse) ObjectSerializer.deserialize(get().getString(USER_PROFILE, ObjectSerializer.serialize(null)));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return res;
	}
	
	public static boolean setBusinessDetail(ArrayList<BusinessBean> listType) throws IOException
	{
		return get().edit().putString(BUSINESSDETAIL, ObjectSerializer.serialize(listType)).commit();
	}
	
	@SuppressWarnings("unchecked")
	public static ArrayList<BusinessBean> getBusinessDetail() throws ClassNotFoundException, IOException
	{
		// Unlike getUserProfile, read failures are thrown to the caller, and the cast is not
		// checked.
		ArrayList<BusinessBean> listBussiness = (ArrayList<BusinessBean>) ObjectSerializer.deserialize(get()
				.getString(BUSINESSDETAIL,
						ObjectSerializer.serialize(null)));
		return listBussiness;
	}
	
	public static String getUserId()
	{
		return get().getString(USERID, null);
	}
	
	/**
	 * The commit result is dropped, here and in setToken.
	 */
	public static void setUserId(String user_id)
	{
		get().edit().putString(USERID, user_id).commit();
	}
	
	public static String getToken()
	{
		return get().getString(TOKEN, null);
	}
	
	public static void setToken(String token)
	{
		get().edit().putString(TOKEN, token).commit();
	}
	
}
