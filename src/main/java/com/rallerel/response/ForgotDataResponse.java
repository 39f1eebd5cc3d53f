/*
 * Pairs the shared response code and message with one ForgotResponse payload.
 */
package com.rallerel.response;

public class ForgotDataResponse extends BaseDataResponse
{
	private ForgotResponse data;

	public ForgotResponse getData() {
		return data;
	}

	public void setData(ForgotResponse data) {
		this.data = data;
	}

}
