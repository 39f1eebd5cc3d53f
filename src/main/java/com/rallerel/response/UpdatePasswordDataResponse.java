/*
 * Pairs the shared response code and message with one UpdatePasswordResponse payload.
 */
package com.rallerel.response;

public class UpdatePasswordDataResponse extends BaseDataResponse
{
	private UpdatePasswordResponse data;

	public UpdatePasswordResponse getData() {
		return data;
	}

	public void setData(UpdatePasswordResponse data) {
		this.data = data;
	}

}
