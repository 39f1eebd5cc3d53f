/*
 * Pairs the shared response code and message with one AddFavoriteResponse payload.
 */
package com.rallerel.response;

public class AddFavoriteDataResponse extends BaseDataResponse
{
	private AddFavoriteResponse data;

	public AddFavoriteResponse getData() {
		return data;
	}

	public void setData(AddFavoriteResponse data) {
		this.data = data;
	}
}
