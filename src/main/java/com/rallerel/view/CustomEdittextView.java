/*
 * EditText that sets a custom typeface when it is built. It can also reset an attached scrolling
 * view when the back key reaches it before the input method.
 */
package com.rallerel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.rallerel.common.Constants;
import com.rallerel.common.Utils;

public class CustomEdittextView extends EditText {

	String typeFace = Constants.texgyreadventorTtf;
	private View v = null;
	

	public CustomEdittextView(Context context) {
		super(context);
		// typeFace is already set here because field initializers run right after super(). The
		// font is skipped in the layout editor preview and when its name is empty.
		if (!isInEditMode() && !TextUtils.isEmpty(typeFace))
			setFont();

	}

	@SuppressLint("Recycle")
	public CustomEdittextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		if (!isInEditMode() && !TextUtils.isEmpty(typeFace))
			setFont();
	}

	public CustomEdittextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (!isInEditMode() && !TextUtils.isEmpty(typeFace))
			setFont();
	}

	private void setFont() {
		setTypeface(Utils.SetCustomFont(typeFace, getContext()));
	}
	
	/**
	 * Optional view to reset on back; while it is null, back is handled as usual.
	 */
	public void setScrollView(View scrollView)
	{
		this.v = scrollView;
	}
	@Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (v != null && event != null) {
            // On back, scrolls the attached view to its top-left and clears its focus, then still
            // passes the event to the default handling.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                v.scrollTo(0,0);
                v.clearFocus();
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
