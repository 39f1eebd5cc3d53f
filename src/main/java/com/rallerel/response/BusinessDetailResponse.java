/*
 * One class serves both as the business and as each of its reviews. Gson fills the private fields
 * by name without setters. A key missing from the answer leaves its field null, or false for
 * is_favorite, so getReview_details can return null. The rating stays as text, such as "4.0".
 */
package com.rallerel.response;

import java.util.ArrayList;

/** A business of the app; each of its review_details holds a review in name, review, rating and created_at. */
public class BusinessDetailResponse
{
	private String bussiness_name;
	private String address;
	private String phone;
	private String website;
	private ArrayList<BusinessDetailResponse> review_details;
	private boolean is_favorite;

	private String name;
	private String review;
	private String rating;
	private String created_at;

	public String getBussiness_name() {
		return bussiness_name;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getWebsite() {
		return website;
	}

	public ArrayList<BusinessDetailResponse> getReview_details() {
		return review_details;
	}

	public boolean is_favorite() {
		return is_favorite;
	}

	public String getName() {
		return name;
	}

	public String getReview() {
		return review;
	}

	public String getRating() {
		return rating;
	}

	public String getCreated_at() {
		return created_at;
	}
}
