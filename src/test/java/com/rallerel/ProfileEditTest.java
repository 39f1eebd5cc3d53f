/*
 * Tests the profile screen opened with a stored profile on a fresh server. It covers showing that
 * profile, opening blank without one, and checking and sending an update. It also covers the
 * change-password dialog's rules and its server call. The dialog field is set only by
 * openChangePassword, so the password tests call it first, and the last test drives
 * CustomEdittextView directly.
 */
package com.rallerel;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.rallerel.activity.ProfileEditActivity;
import com.rallerel.common.Preferences;
import com.rallerel.view.CustomEdittextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ProfileEditTest extends ScreenTest {
    private ProfileEditActivity screen;

    @Before
    public void openScreen() {
        screen = Launcher.open(ProfileEditActivity.class);
    }

    private EditText field(int id) {
        return (EditText) screen.findViewById(id);
    }

    private String update(String name, String email, String phone) throws InterruptedException {
        field(R.id.edtName).setText(name);
        field(R.id.edtEmail).setText(email);
        field(R.id.edtPhone).setText(phone);
        return tap(screen.findViewById(R.id.btnUpdate));
    }

    @Test
    public void showsTheStoredProfile() {
        assertEquals("Asha Rao", field(R.id.edtName).getText().toString());
        assertEquals("asha@example.com", field(R.id.edtEmail).getText().toString());
        // The country code shows in the spinner, and the number alone shows in the field.
        assertEquals("9876543210", field(R.id.edtPhone).getText().toString());
        assertEquals("+91", ((Spinner) screen.findViewById(R.id.spnCountry)).getSelectedItem());
    }

    @Test
    public void opensEmptyWithoutAStoredProfile() throws Exception {
        Preferences.setUserProfile(null);
        screen = Launcher.open(ProfileEditActivity.class);
        assertEquals("", field(R.id.edtName).getText().toString());
        // Without a stored profile the fields are blank and the spinner falls back to +1.
        assertEquals("+1", ((Spinner) screen.findViewById(R.id.spnCountry)).getSelectedItem());
    }

    @Test
    public void updateSendsCodeAndNumberAndStoresTheAnswer() throws Exception {
        assertEquals("Profile updated.", update("Asha R", "asha@example.com", "9000000001"));
        // The server receives the code and the number joined by a space, and the stored profile
        // takes the server's answer.
        assertEquals("+91 9000000001", server.user(0).get("phone").getAsString());
        assertEquals("Asha R", Preferences.getUserProfile().getName());
        tapOk();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void profileIsCheckedBeforeSending() throws Exception {
        // Each case fails one check and gets that check's message; a name of one space counts as
        // blank.
        assertEquals(string(R.string.alert_name), update(" ", "asha@example.com", "9000000001"));
        assertEquals(string(R.string.alert_email), update("Asha", "", "9000000001"));
        assertEquals(string(R.string.alert_valid_email), update("Asha", "asha.example.com", "9000000001"));
        assertEquals(string(R.string.alert_phone_number), update("Asha", "asha@example.com", ""));
    }

    /**
     * Set by openChangePassword and read by changePassword.
     */
    private Dialog dialog;

    private String changePassword(String old, String fresh, String confirm) throws InterruptedException {
        ((EditText) dialog.findViewById(R.id.edtOldPassword)).setText(old);
        ((EditText) dialog.findViewById(R.id.edtNewPassword)).setText(fresh);
        ((EditText) dialog.findViewById(R.id.edtConfirmPassword)).setText(confirm);
        return tap(dialog.findViewById(R.id.btnOk));
    }

    private void openChangePassword() {
        screen.findViewById(R.id.llChangePassword).performClick();
        dialog = ShadowDialog.getLatestDialog();
    }

    @Test
    public void changePasswordRules() throws Exception {
        openChangePassword();
        // Each case breaks one rule and gets that rule's message: a missing old, new or
        // confirmation password, a length that is too short, a mismatch, or a new password equal
        // to the old one.
        assertEquals(string(R.string.enter_oldpassword), changePassword("", "fresh1", "fresh1"));
        assertEquals(string(R.string.enter_newpassword), changePassword("secret1", "", "fresh1"));
        // Four characters are too short, while the six of "fresh1" pass.
        assertEquals(string(R.string.alert_new_password_length), changePassword("secret1", "abcd", "abcd"));
        assertEquals(string(R.string.enter_conf_pass), changePassword("secret1", "fresh1", ""));
        assertEquals(string(R.string.alert_conf_password_length), changePassword("secret1", "fresh1", "abcd"));
        assertEquals(string(R.string.pass_match), changePassword("secret1", "fresh1", "fresh2"));
        assertEquals(string(R.string.oldnewpass_notmatch), changePassword("secret1", "secret1", "secret1"));
        // None of the rejected attempts reached the server, whose password is still secret1.
        assertEquals("secret1", server.user(0).get("password").getAsString());
    }

    @Test
    public void changePasswordOnTheServer() throws Exception {
        openChangePassword();
        assertEquals("The old password is wrong.", changePassword("wrong1", "fresh1", "fresh1"));
        // The server refuses a wrong old password, and the dialog stays open for another try.
        assertTrue(dialog.isShowing());
        assertEquals("Password changed.", changePassword("secret1", "fresh1", "fresh1"));
        assertFalse(dialog.isShowing());
        assertEquals("fresh1", server.user(0).get("password").getAsString());
    }

    @Test
    public void backBeforeTheKeyboardScrollsToTheTop() {
        View scroll = new View(screen);
        CustomEdittextView edit = new CustomEdittextView(screen);
        edit.setScrollView(scroll);
        // The back key, pressed before the keyboard closes, scrolls the attached view from 120
        // back to 0.
        scroll.scrollTo(0, 120);
        edit.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(0, scroll.getScrollY());
    }
}
