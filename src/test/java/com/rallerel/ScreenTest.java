package com.rallerel;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.rallerel.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** A screen started as the launcher starts it, against a fresh stand-in server. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets a new server, and it is stopped after the test even when the test fails.
        server = Launcher.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps the view and waits for the alert it brings; gives the alert's message. */
    protected static String tap(View view) throws InterruptedException {
        // Resetting first keeps an alert from an earlier tap from being taken for this one.
        ShadowAlertDialog.reset();
        view.performClick();
        return alert();
    }

    /** Waits for an alert; gives its message. */
    protected static String alert() throws InterruptedException {
        // The alert appears only after the server answers, so the test waits for it.
        Launcher.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected static CharSequence alertTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle();
    }

    protected static void tapOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by OK, such as finishing, before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
