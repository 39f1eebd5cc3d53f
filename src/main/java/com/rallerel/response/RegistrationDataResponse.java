/*
 * Pairs the shared response code and message with one RegistrationResponse payload.
 */
package com.rallerel.response;

public class RegistrationDataResponse extends BaseDataResponse
{
	private RegistrationResponse data;

	public RegistrationResponse getData() {
		return data;
	}

	public void setData(RegistrationResponse data) {
		this.data = data;
	}
	
	

}
