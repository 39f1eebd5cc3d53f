/*
 * Edits the signed-in user's name, email and phone, and changes their password through a dialog.
 * onCreate fills the fields from the stored profile. It splits the phone into a country code,
 * which picks the spinner entry, and a number. Update and the dialog's OK button each validate
 * input before calling the API with the stored token. Both requests share one callback, which
 * tells the replies apart by type: a profile reply replaces the stored profile, and a password
 * reply closes the dialog. The old and new passwords reach the request through activity fields.
 */
package com.rallerel.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.Spinner;

import com.rallerel.R;
import com.rallerel.api.APIRequest;
import com.rallerel.api.ResponseCallback;
import com.rallerel.common.Preferences;
import com.rallerel.common.Utils;
import com.rallerel.request.ChangePasswordRequest;
import com.rallerel.request.LoginRequest;
import com.rallerel.response.LoginDataResponse;
import com.rallerel.response.LoginResponse;
import com.rallerel.response.UpdatePasswordDataResponse;

import java.lang.reflect.Field;

public class ProfileEditActivity extends BaseActivity {
	private ImageButton ibtnBack;
	private EditText edtName;
	private EditText edtEmail;
	private EditText edtPhone;
	private Spinner spnCountry;
	private LinearLayout llChangePassword;
	private Button btnUpdate;
	private Activity activity;
	/**
	 * Set from the dialog on each OK tap, before validation; callChangePasswordRequest reads them
	 * only after every check passes.
	 */
	private String OldPassword = "";
	private String NewPassword = "";
	private String ConfirmPassword = "";
	/**
	 * Kept so the password callback can dismiss the dialog after a successful change; replaced
	 * each time the dialog opens.
	 */
	private Dialog dialog;
	/**
	 * Country code sent with the phone; empty until the spinner reports a selection.
	 */
	private String countryCode = "";
	private String[] countryCodeArr;
	/**
	 * Index of the stored country code within countryCodeArr, set by GetCountryZipCode and used
	 * for the first spinner selection; stays 0 when no row matches.
	 */
	private int position = 0;
	/**
	 * Stored phone split on spaces; defaults to one empty part so GetCountryZipCode still gets a
	 * string when no profile is saved.
	 */
	String[] phone = {""};

	private View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ibtnBack:
				finish();
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
				break;
			case R.id.llChangePassword:
				ChangePassDialog(activity);
				break;
			case R.id.btnUpdate:
				// Checks run name, email presence, email format, phone, then network; the first
				// failure shows its alert and stops the update.
				if (!Utils.isEmpty(edtName.getText().toString().trim())
						&& edtName.length() > 0) {
					if (!Utils.isEmpty(edtEmail.getText().toString().trim())
							&& edtEmail.length() > 0) {
						if (!Utils.isValidEmail(edtEmail.getText().toString()
								.trim())) {
							Utils.showAlert(activity,
									getString(R.string.app_name),
									getString(R.string.alert_valid_email));
						} else {
							if (!Utils.isEmpty(edtPhone.getText().toString()
									.trim())
									&& edtPhone.length() > 0) {
								if (Utils
										.isNetworkAvailable(activity, true, false))
									callUpdateProfileRequest();

							} else {
								Utils.showAlert(activity,
										getString(R.string.app_name),
										getString(R.string.alert_phone_number));
							}
						}
					} else {
						Utils.showAlert(activity, getString(R.string.app_name),
								getString(R.string.alert_email));
					}
				} else {
					Utils.showAlert(activity, getString(R.string.app_name),
							getString(R.string.alert_name));
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_profile_edit);
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
		activity = this;
		findViews();
		if (Preferences.getUserProfile() != null) {
			edtName.setText(Preferences.getUserProfile().getName());
			edtEmail.setText(Preferences.getUserProfile().getEmail());
			// The stored phone is expected as a code, a space, then the number, the same form
			// callUpdateProfileRequest writes; e.g. "X 555" gives code X and number 555.
			phone = Preferences.getUserProfile().getPhone().split(" ");
			edtPhone.setText(phone[1]);
		}

		// Must run before setSelection, because it sets position as a side effect.
		countryCodeArr = GetCountryZipCode(phone[0]);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
				R.layout.row_spinner, R.id.tvCategory, countryCodeArr);
		spnCountry.setAdapter(adapter);
		spnCountry.setSelection(position);
		spnCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapter, View view,
					int position, long id) {
				// The trimmed first field of the chosen row is what the update request sends as
				// the code.
				countryCode = countryCodeArr[position].trim();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
        
		// Any failure here is caught and logged, leaving the spinner's popup at its default
		// height.
		try {
			Field popup = Spinner.class.getDeclaredField("mPopup");
			popup.setAccessible(true);

			// Get private mPopup member variable and try cast to ListPopupWindow
			ListPopupWindow popupWindow = (ListPopupWindow) popup.get(spnCountry);

			// Set popupWindow height to 600px
			popupWindow.setHeight(600);
		}
		catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the first comma-separated field of each CountryCodes row, in array order, and sets
	 * position to the last row whose field equals country, ignoring case. E.g. rows "A,x" and
	 * "B,y" with country "b" return {"A","B"} and set position to 1; with no match, position keeps
	 * its prior value.
	 */
	public String[] GetCountryZipCode(String country){
	    String[] rl = this.getResources().getStringArray(R.array.CountryCodes);
	    String[] CountryZipCode = new String[rl.length];
	    for(int i=0;i<rl.length;i++){
	        String[] g = rl[i].split(",");
	        if(country.equalsIgnoreCase(g[0])){
                position = i;
            }
	        CountryZipCode[i] = g[0];
	    }
	    return CountryZipCode;   
	}

	private void findViews() {
		ibtnBack = (ImageButton) findViewById(R.id.ibtnBack);
		edtName = (EditText) findViewById(R.id.edtName);
		edtEmail = (EditText) findViewById(R.id.edtEmail);
		edtPhone = (EditText) findViewById(R.id.edtPhone);
		spnCountry = (Spinner) findViewById(R.id.spnCountry);
		llChangePassword = (LinearLayout) findViewById(R.id.llChangePassword);
		btnUpdate = (Button) findViewById(R.id.btnUpdate);
		ibtnBack.setOnClickListener(onClick);
		llChangePassword.setOnClickListener(onClick);
		btnUpdate.setOnClickListener(onClick);
	}

	/**
	 * Opens a change-password dialog 90% as wide as the screen, e.g. 972 px on a 1080 px display,
	 * with a height that wraps its content. OK validates the three fields and sends the request;
	 * close only dismisses.
	 */
	private void ChangePassDialog(final Activity activity) {
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		double screenWidth = metrics.widthPixels * 0.9;
		dialog = new Dialog(activity, R.style.dialog_theme);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_change_pass);
		dialog.getWindow().setLayout((int) screenWidth,
				LayoutParams.WRAP_CONTENT);
		dialog.show();

		final EditText edtOldPassword = (EditText) dialog
				.findViewById(R.id.edtOldPassword);
		Utils.showKeyBoard(edtOldPassword, activity);
		final EditText edtNewPassword = (EditText) dialog
				.findViewById(R.id.edtNewPassword);
		final EditText edtConfirmPassword = (EditText) dialog
				.findViewById(R.id.edtConfirmPassword);
		Button btnOk = (Button) dialog.findViewById(R.id.btnOk);
		ImageButton ibtnClose = (ImageButton) dialog
				.findViewById(R.id.ibtnClose);

		LinearLayout layout = (LinearLayout) dialog
				.findViewById(R.id.lytChangePassword);

		btnOk.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// Values are trimmed before the length checks, so spaces around a password neither
				// count toward the 5-character minimum nor reach the server.
				OldPassword = edtOldPassword.getText().toString().trim();
				NewPassword = edtNewPassword.getText().toString().trim();
				ConfirmPassword = edtConfirmPassword.getText().toString()
						.trim();
				if (!Utils.isEmpty(OldPassword) && edtOldPassword.length() > 0) {

					if (!Utils.isEmpty(NewPassword)
							&& edtNewPassword.length() > 0) {
						// New and confirm must each have at least 5 characters; e.g. "abcd" is
						// rejected here, before any comparison.
						if (NewPassword.length() < 5) {

							Utils.showAlert(
									activity,
									getString(R.string.app_name),
									getString(R.string.alert_new_password_length));
						} else {
							if (!Utils.isEmpty(ConfirmPassword)
									&& edtConfirmPassword.length() > 0) {
								if (ConfirmPassword.length() < 5) {

									Utils.showAlert(
											activity,
											getString(R.string.app_name),
											getString(R.string.alert_conf_password_length));
								} else {
									// The mismatch check comes before the old/new comparison, and
									// a new password equal to the old one is refused without a
									// request.
									if (!NewPassword
											.equals(ConfirmPassword)) {
										Utils.showAlert(
												activity,
												getString(R.string.app_name),
												getString(R.string.pass_match));
									} else {
										
										if(NewPassword.equals(OldPassword)){
											Utils.showAlert(
													activity,
													getString(R.string.app_name),
													getString(R.string.oldnewpass_notmatch));
										}
										else{
											if (Utils.isNetworkAvailable(activity,
													true, false))
												callChangePasswordRequest();
										}
									}
								}

							} else {
								Utils.showAlert(
										activity,
										getString(R.string.app_name),
										getString(R.string.enter_conf_pass));
								// Each empty-field alert also moves focus to that field.
								edtConfirmPassword.requestFocus();
							}
						}
					} else {
						Utils.showAlert(activity, getString(R.string.app_name),
								getString(R.string.enter_newpassword));
						edtNewPassword.requestFocus();
					}
				}else{
					Utils.showAlert(activity, getString(R.string.app_name),
						getString(R.string.enter_oldpassword));
					edtOldPassword.requestFocus();
				}
			}
		});

		ibtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing discards the entries; the activity's password fields keep whatever the
				// last OK tap stored.
				dialog.dismiss();
			}
		});
	}

	/**
	 * Sends the edited profile with the stored user id and token; the phone is written as
	 * countryCode, a space, then the number, the form onCreate splits.
	 */
	private void callUpdateProfileRequest() {
		ShowProgressDialog(activity, getString(R.string.updating_profile));
		final LoginRequest req = new LoginRequest();
		req.setUser_id(Preferences.getUserProfile().getUser_id());
		req.setName(edtName.getText().toString().trim());
		req.setEmail(edtEmail.getText().toString().trim());
		req.setPhone(countryCode+" "+edtPhone.getText().toString().trim());
		APIRequest apiRequest = new APIRequest(Preferences.getToken());
		apiRequest.updateProfile(req,callBack);
	}

	/**
	 * Reads OldPassword and NewPassword as set by the dialog's OK handler; the confirm value is
	 * not sent.
	 */
	private void callChangePasswordRequest() {
		ShowProgressDialog(activity, getString(R.string.please_wait));
		final ChangePasswordRequest req = new ChangePasswordRequest();
		req.setUser_id(Preferences.getUserProfile().getUser_id());
		req.setOld_password(OldPassword);
		req.setNew_password(NewPassword);
		APIRequest apiRequest = new APIRequest(Preferences.getToken());
		apiRequest.UpdatePassword(req,callBack);
	}

	ResponseCallback callBack = new ResponseCallback() {

		@Override
		public void ResponseSuccessCallBack(Object resObj) {
			hideProgressDialog();
			// A profile reply with data replaces the stored profile before showing the message;
			// one without data shows nothing, and exceptions are only logged.
			if (resObj instanceof LoginDataResponse) {
				try {
					LoginDataResponse data = (LoginDataResponse) resObj;
					if(data.getData()!=null){
						LoginResponse respLogge=data.getData();
						Preferences.setUserProfile(respLogge);
						Utils.showAlertWithFinish(activity, getString(R.string.app_name),
								""+data.getMessage(),true);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} 
			else if (resObj instanceof UpdatePasswordDataResponse) {
				UpdatePasswordDataResponse data = (UpdatePasswordDataResponse) resObj;
				// The dialog closes only on a true status, so a refused change leaves it open for
				// another try.
				if (data.isStatus()) {
					if (dialog != null) {
						dialog.dismiss();
					}
					Utils.showAlert(activity, getString(R.string.app_name),
							""+data.getMessage());
				} else {
					Utils.showAlert(activity, getString(R.string.app_name),
							""+data.getMessage());
				}
			}
		}

		@Override
		public void ResponseFailCallBack(Object resObj) {
			// Failure replies of either type show an error alert with the server's message; other
			// types only close the progress dialog.
			hideProgressDialog();
			if (resObj instanceof LoginDataResponse) {
				LoginDataResponse data = (LoginDataResponse) resObj;
				Utils.showAlert(activity, getString(R.string.error),
						""+data.getMessage());
			}
			else if (resObj instanceof UpdatePasswordDataResponse) {
				UpdatePasswordDataResponse data = (UpdatePasswordDataResponse) resObj;
				Utils.showAlert(activity, getString(R.string.error),
						""+data.getMessage());
			}
		}
	};
}
