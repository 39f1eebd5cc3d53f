/*
 * Response envelope whose data field holds a list of FavoriteListResponse entries, null until it
 * is set.
 */
package com.rallerel.response;

import java.util.ArrayList;

public class FavoriteListDataResponse extends BaseDataResponse
{
	private ArrayList<FavoriteListResponse> data;

	public ArrayList<FavoriteListResponse> getFavoriteListResponse() {
		return data;
	}

	public void setFavoriteListResponse(ArrayList<FavoriteListResponse> favoriteListResponse) {
		this.data = favoriteListResponse;
	}
}
