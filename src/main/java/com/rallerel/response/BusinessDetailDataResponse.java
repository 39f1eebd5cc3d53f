/*
 * Response envelope carrying one BusinessDetailResponse in data, reached through accessors named
 * after the payload type.
 */
package com.rallerel.response;

public class BusinessDetailDataResponse extends BaseDataResponse
{
	private BusinessDetailResponse data;

	public BusinessDetailResponse getBusinessDetailResponse() {
		return data;
	}

	public void setBusinessDetailResponse(BusinessDetailResponse businessDetailResponse) {
		this.data = businessDetailResponse;
	}

}
