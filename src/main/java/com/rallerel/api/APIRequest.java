/*
 * Sends each back-end call as a JSON POST to Constants.BASE_URL plus a path and reports the
 * outcome to a ResponseCallback. Each public method only pairs its request with a path and the
 * response class to parse into, and post does the work. Answers arrive later through
 * AsyncHttpClient's handler, never as a return value.
 */
package com.rallerel.api;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.rallerel.common.Constants;
import com.rallerel.request.AddFavoriteRequest;
import com.rallerel.request.AddReviewRequest;
import com.rallerel.request.BusinessDetailRequest;
import com.rallerel.request.ChangePasswordRequest;
import com.rallerel.request.CheckFavoritePlaceRequest;
import com.rallerel.request.ForgotRequest;
import com.rallerel.request.LoginRequest;
import com.rallerel.response.AddFavoriteDataResponse;
import com.rallerel.response.AddReviewDataResponse;
import com.rallerel.response.BaseDataResponse;
import com.rallerel.response.BusinessDetailDataResponse;
import com.rallerel.response.CheckFavoritePlaceDataResponse;
import com.rallerel.response.ForgotDataResponse;
import com.rallerel.response.LoginDataResponse;
import com.rallerel.response.UpdatePasswordDataResponse;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.StringEntity;

public class APIRequest {
	private static final Gson gson = new Gson();
	/**
	 * Each instance has its own client, so the token header set in the constructor goes on every
	 * call of this instance only.
	 */
	private final AsyncHttpClient client = new AsyncHttpClient();

	public APIRequest(String token) {
		if (token != null)
			client.addHeader("token", token);
	}

	public void getForgotPwd(ForgotRequest request, ResponseCallback callBack) {
		post("forgot_password", request, ForgotDataResponse.class, callBack);
	}

	public void updateProfile(LoginRequest request, ResponseCallback callBack) {
		post("update_profile", request, LoginDataResponse.class, callBack);
	}

	public void UpdatePassword(ChangePasswordRequest request, ResponseCallback callBack) {
		post("change_password", request, UpdatePasswordDataResponse.class, callBack);
	}

	public void getBusinessDetail(BusinessDetailRequest request, ResponseCallback callBack) {
		post("business_detail", request, BusinessDetailDataResponse.class, callBack);
	}

	public void addFavorite(AddFavoriteRequest request, ResponseCallback callBack) {
		post("add_favorite", request, AddFavoriteDataResponse.class, callBack);
	}

	public void getFavoritePlaceRequest(CheckFavoritePlaceRequest request, ResponseCallback callBack) {
		post("check_favorite", request, CheckFavoritePlaceDataResponse.class, callBack);
	}

	public void addReview(AddReviewRequest request, ResponseCallback callBack) {
		post("add_review", request, AddReviewDataResponse.class, callBack);
	}

	/** Posts the request as JSON; the parsed answer, or an empty one whose message says what failed, goes to the callback. */
	private void post(String path, Object request, final Class<? extends BaseDataResponse> type, final ResponseCallback callBack) {
		// Gson writes public fields under their own names, so bussiness_id is sent as that exact
		// key.
		StringEntity entity = new StringEntity(gson.toJson(request), ContentType.APPLICATION_JSON);
		// The URL is built at each call, so a changed Constants.BASE_URL takes effect on the next
		// request.
		client.post(null, Constants.BASE_URL + path, entity, "application/json", new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String body) {
				BaseDataResponse response;
				try {
					// Gson gives null for an empty body and throws JsonParseException for text it
					// cannot read as this class; both take the failure path below.
					response = gson.fromJson(body, type);
				} catch (JsonParseException e) {
					response = null;
				}
				if (response == null)
					onFailure(statusCode, headers, body, new IllegalStateException("Unreadable answer: " + body));
				else
					callBack.ResponseSuccessCallBack(response);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
				try {
					// The failure object is a new empty instance of the expected class, so each
					// response class used here needs a no-argument constructor; if it cannot be
					// built, the exception is rethrown instead of calling the callback.
					BaseDataResponse response = type.getDeclaredConstructor().newInstance();
					// The message is the error's class and text, for example one holding "Not
					// Found" after an HTTP 404 or "refused" when no server listens.
					response.setMessage(String.valueOf(error));
					callBack.ResponseFailCallBack(response);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
