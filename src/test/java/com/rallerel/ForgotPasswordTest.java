/*
 * Tests the forgot-password screen: its input checks, a request that succeeds and one that fails,
 * no network, and HTTP and connection errors reaching the alert.
 */
package com.rallerel;

import android.net.ConnectivityManager;
import android.widget.EditText;

import com.rallerel.activity.ForgotPasswordActivity;
import com.rallerel.common.Constants;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgotPasswordTest extends ScreenTest {
    private ForgotPasswordActivity screen;

    @Before
    public void openScreen() {
        screen = Launcher.open(ForgotPasswordActivity.class);
    }

    private String submit(String email) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.edtEmail)).setText(email);
        return tap(screen.findViewById(R.id.btnSubmit));
    }

    @Test
    public void emailIsCheckedBeforeSending() throws Exception {
        // The checks run before any request: text of spaces only gives alert_email, and "asha@"
        // gives alert_valid_email.
        assertEquals(string(R.string.alert_email), submit("  "));
        assertEquals(string(R.string.alert_valid_email), submit("asha@"));
    }

    @Test
    public void registeredEmailGetsNewPasswordAndOkCloses() throws Exception {
        assertEquals("A new password has been sent to asha@example.com.", submit("asha@example.com"));
        tapOk();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unknownEmailFails() throws Exception {
        // The server's failure message becomes the alert text, under the forgot_password_failed
        // title.
        assertEquals("nobody@example.com is not registered.", submit("nobody@example.com"));
        assertEquals(string(R.string.forgot_password_failed), alertTitle());
    }

    @Test
    public void noNetworkIsSaidInsteadOfSending() throws Exception {
        ConnectivityManager manager = screen.getSystemService(ConnectivityManager.class);
        // With no active network the screen shows an alert instead of sending.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(string(R.string.alert_no_network), submit("asha@example.com"));
    }

    @Test
    public void failedCallsSayWhatFailed() throws Exception {
        String url = Constants.BASE_URL;
        // A path under v0/ makes the server answer 404, whose error text holds "Not Found".
        Constants.BASE_URL = url + "v0/";
        assertTrue(submit("asha@example.com").contains("Not Found"));
        server.stop();
        // BASE_URL is static and read at each call, so it is restored first; the next submit then
        // fails on the stopped server with a refused connection.
        Constants.BASE_URL = url;
        assertTrue(submit("asha@example.com").contains("refused"));
        assertEquals(string(R.string.forgot_password_failed), alertTitle());
    }
}
