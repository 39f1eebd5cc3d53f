/*
 * Response envelope whose data field holds a list of CategoryListResponse entries, null until it
 * is set.
 */
package com.rallerel.response;

import java.util.ArrayList;

public class CategoryListDataResponse extends BaseDataResponse
{
	private ArrayList<CategoryListResponse> data;

	public ArrayList<CategoryListResponse> getCategoryListResponse() {
		return data;
	}

	public void setCategoryListResponse(ArrayList<CategoryListResponse> categoryListResponse) {
		this.data = categoryListResponse;
	}

}
