/*
 * Pairs the shared response code and message with one AddReviewResponse payload.
 */
package com.rallerel.response;

public class AddReviewDataResponse extends BaseDataResponse
{
	private AddReviewResponse data;

	public AddReviewResponse getData() {
		return data;
	}

	public void setData(AddReviewResponse data) {
		this.data = data;
	}
}
