/*
 * Adds the user record, read from the answer's "data" key, to BaseDataResponse.
 */
package com.rallerel.response;

public class LoginDataResponse extends BaseDataResponse
{
	private LoginResponse data;

	public LoginResponse getData() {
		return data;
	}
}
