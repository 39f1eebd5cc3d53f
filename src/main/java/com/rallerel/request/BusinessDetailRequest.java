/*
 * Request holder for one business id, readable directly or through accessors.
 */
package com.rallerel.request;

public class BusinessDetailRequest 
{
	public String bussiness_id;

	public String getBussiness_id() {
		return bussiness_id;
	}

	public void setBussiness_id(String bussiness_id) {
		this.bussiness_id = bussiness_id;
	}
}
