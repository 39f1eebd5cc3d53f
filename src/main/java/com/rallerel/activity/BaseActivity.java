/*
 * Gives a screen one progress dialog, created on the first call and reused after that, which the
 * back key cannot cancel; later calls only swap the message and show it again, and
 * hideProgressDialog does nothing unless the dialog is showing.
 */
package com.rallerel.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
	private ProgressDialog progressDialog;

	public void ShowProgressDialog(Activity activity, String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}
}
