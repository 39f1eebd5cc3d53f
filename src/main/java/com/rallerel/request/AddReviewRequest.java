/*
 * Body of the add_review call. The rating travels as text, and BusinessDetailTest shows a
 * four-star rating stored as "4.0".
 */
package com.rallerel.request;

public class AddReviewRequest 
{
	public String user_id;
	public String bussiness_id;
	public String rating;
	public String review;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setBussiness_id(String bussiness_id) {
		this.bussiness_id = bussiness_id;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public void setReview(String review) {
		this.review = review;
	}
}
