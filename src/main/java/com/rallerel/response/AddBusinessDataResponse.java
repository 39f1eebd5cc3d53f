/*
 * Pairs the shared response code and message with one AddBusinessResponse payload.
 */
package com.rallerel.response;

public class AddBusinessDataResponse extends BaseDataResponse
{
	private AddBusinessResponse data;

	public AddBusinessResponse getData() {
		return data;
	}

	public void setData(AddBusinessResponse data) {
		this.data = data;
	}
}
