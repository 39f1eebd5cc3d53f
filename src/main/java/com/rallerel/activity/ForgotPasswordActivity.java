/*
 * Lets a user ask for a password reset by email. One click listener serves both the back button
 * and submit. Submit checks that the trimmed email is present and well formed and that the network
 * is up. It then opens a progress dialog and sends the request with no token. The callback closes
 * that dialog and shows the server's message.
 */
package com.rallerel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.rallerel.R;
import com.rallerel.api.APIRequest;
import com.rallerel.api.ResponseCallback;
import com.rallerel.common.Utils;
import com.rallerel.request.ForgotRequest;
import com.rallerel.response.ForgotDataResponse;

public class ForgotPasswordActivity extends BaseActivity {
	private ImageButton ibtnBack;
	private EditText edtEmail;
	private Button btnSubmit;
	private Activity activity;

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnSubmit:
				// Checks run in order: empty email, then format, then network, so one tap shows at
				// most one alert and sends a request only when all three pass.
				if (!Utils.isEmpty(edtEmail.getText().toString().trim())
						&& edtEmail.length() > 0) {

					if (!Utils.isValidEmail(edtEmail.getText().toString()
							.trim())) {
						Utils.showAlert(activity,
								getString(R.string.app_name),
								getString(R.string.alert_valid_email));

					} else {
						if (Utils.isNetworkAvailable(activity, true, false))
							callForgetRequest();
					}

				} else {
					Utils.showAlert(activity, getString(R.string.app_name),
							getString(R.string.alert_email));

				}
				break;
			case R.id.ibtnBack:
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgotpassword);
		activity = this;
		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		ibtnBack.setOnClickListener(onClick);
		btnSubmit.setOnClickListener(onClick);
	}

	private void callForgetRequest() {
		// Both callback methods close this progress dialog, whatever the reply type.
		ShowProgressDialog(activity, getString(R.string.please_wait));
		final ForgotRequest req = new ForgotRequest();
		req.setEmail(edtEmail.getText().toString().trim());
		APIRequest apiRequest = new APIRequest(null);
		apiRequest.getForgotPwd(req,callBack);
	}

	ResponseCallback callBack = new ResponseCallback() {

		@Override
		public void ResponseSuccessCallBack(Object resObj) {
			hideProgressDialog();
			if (resObj instanceof ForgotDataResponse) {
				ForgotDataResponse data = (ForgotDataResponse) resObj;
				if (data.isStatus()) {
					// A true status means the reset went through; prefixing with "" turns a null
					// message into the text "null" instead of throwing.
					Utils.showAlertWithFinish(activity, getString(R.string.app_name), ""+ data.getMessage(), true);

				} else {
					Utils.showAlert(activity, getString(R.string.forgot_password_failed), ""+ data.getMessage());
				}
			}
		}

		@Override
		public void ResponseFailCallBack(Object resObj) {
			hideProgressDialog();
			// A failure reply of any other type only closes the progress dialog.
			if (resObj instanceof ForgotDataResponse) {
				ForgotDataResponse data = (ForgotDataResponse) resObj;
				Utils.showAlert(activity, getString(R.string.forgot_password_failed), ""+ data.getMessage());
			}
		}
	};

}
