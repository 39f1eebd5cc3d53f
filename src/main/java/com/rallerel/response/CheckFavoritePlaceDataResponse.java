/*
 * Pairs the shared response code and message with one CheckFavoritePlaceResponse payload.
 */
package com.rallerel.response;

public class CheckFavoritePlaceDataResponse extends BaseDataResponse
{
	private CheckFavoritePlaceResponse data;

	public CheckFavoritePlaceResponse getData() {
		return data;
	}

	public void setData(CheckFavoritePlaceResponse data) {
		this.data = data;
	}
}
