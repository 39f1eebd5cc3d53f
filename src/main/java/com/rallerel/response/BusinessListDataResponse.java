/*
 * Response envelope whose data field holds a list of BusinessListResponse entries, null until it
 * is set.
 */
package com.rallerel.response;

import java.util.ArrayList;

public class BusinessListDataResponse extends BaseDataResponse
{
	private ArrayList<BusinessListResponse> data;

	public ArrayList<BusinessListResponse> getBusinessListResponse() {
		return data;
	}

	public void setBusinessListResponse(ArrayList<BusinessListResponse> businessListResponse) {
		this.data = businessListResponse;
	}

}
