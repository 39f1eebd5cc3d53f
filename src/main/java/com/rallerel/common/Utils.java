/*
 * Static helpers the screens share: a network check that can warn and close the screen, short
 * toasts, blank and email checks, an alert with only an OK button, showing the soft keyboard and
 * loading a font from assets.
 */
package com.rallerel.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.rallerel.R;

public class Utils {

	public static boolean isNetworkAvailable(Context context, boolean showAlert, boolean finish) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		if (info != null && info.isConnected())
			return true;
		// The alert needs an Activity, so with any other Context the method returns false without
		// an alert; with finish true, tapping OK also closes the screen.
		if (showAlert && context instanceof Activity)
			showAlertWithFinish((Activity) context, context.getString(R.string.app_name),
					context.getString(R.string.alert_no_network), finish);
		return false;
	}

	public static void ShowTost(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static boolean isEmpty(String str) {
		// Whitespace-only text counts as empty, so "  " fails just as "" does.
		return str == null || str.trim().length() == 0;
	}

	public static boolean isValidEmail(String email) {
		// Uses Android's email address pattern; "asha@" fails, as ForgotPasswordTest checks.
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static void showAlert(Activity activity, String title, String message) {
		showAlertWithFinish(activity, title, message, false);
	}

	public static void showAlertWithFinish(final Activity activity, String title, String message, final boolean finish) {
		// Not cancelable, so only OK closes the dialog; the activity finishes after the dismiss.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (finish)
							activity.finish();
					}
				}).show();
	}

	public static void showKeyBoard(EditText editText, Activity activity) {
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static Typeface SetCustomFont(String assetPath, Context context) {
		// Builds a new Typeface from the given asset path, such as Constants.texgyreadventorTtf,
		// on each call.
		return Typeface.createFromAsset(context.getAssets(), assetPath);
	}
}
