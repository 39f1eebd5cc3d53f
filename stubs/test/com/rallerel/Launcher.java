// The start of the app on this machine: Robolectric is its Android host. It starts the back-end stand-in,
// signs its first user in (as the app's login screen, not in this code, would) and opens each screen as
// Android does, from the manifest's Application and an intent with the extras its callers use.
// Run it with: mvn -B -q test -Dtest=Launcher
package com.rallerel;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rallerel.activity.BusinessDetailActivity;
import com.rallerel.activity.ForgotPasswordActivity;
import com.rallerel.activity.ProfileEditActivity;
import com.rallerel.common.Constants;
import com.rallerel.common.Preferences;
import com.rallerel.response.LoginResponse;
import com.rallerel.stub.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    /** Starts the stand-in server, points the app at it and signs its first user in. */
    public static BackendServer start() throws Exception {
        BackendServer server = new BackendServer();
        Constants.BASE_URL = server.url();
        Constants.PlaceDetailUrl = server.url() + BackendServer.PLACES_PATH + "?placeid=";
        Constants.IsFromFavoriteScreen = false;
        Preferences.setUserProfile(new Gson().fromJson(server.user(0), LoginResponse.class));
        Preferences.setUserId(server.user(0).get("user_id").getAsString());
        Preferences.setToken(server.user(0).get("token").getAsString());
        return server;
    }

    /** Opens a screen with its extras (key, value, key, value, ...). */
    public static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2)
            intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper until the condition holds and no progress dialog shows: the server has answered. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog latest = ShadowDialog.getLatestDialog();
            if (condition.getAsBoolean() && !(latest instanceof ProgressDialog && latest.isShowing()))
                return;
        }
        throw new AssertionError("no answer within 10 s");
    }

    /** Whether a detail screen shows the server's answer. */
    public static boolean loaded(BusinessDetailActivity screen) {
        return ((TextView) screen.findViewById(R.id.tvAddress)).length() > 0;
    }

    /** The texts that a view and the views in it show. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return "";
        if (view instanceof TextView)
            return ((TextView) view).getText().length() > 0 ? ((TextView) view).getText() + "\n" : "";
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        return texts.toString();
    }

    @Test
    public void launch() throws Exception {
        BackendServer server = start();
        try {
            show("Forgot password", open(ForgotPasswordActivity.class));
            show("Edit profile", open(ProfileEditActivity.class));
            BusinessDetailActivity business = open(BusinessDetailActivity.class,
                    Constants.PLACEID, "", Constants.BUSINESSID, "7");
            await(() -> loaded(business));
            show("Business detail", business);
            BusinessDetailActivity place = open(BusinessDetailActivity.class, Constants.PLACEID, "ChIJlakepark");
            await(() -> loaded(place));
            show("Place detail", place);
        } finally {
            server.stop();
        }
    }

    private static void show(String name, Activity screen) {
        System.out.println("== " + name + "\n" + texts(screen.getWindow().getDecorView()));
    }
}
