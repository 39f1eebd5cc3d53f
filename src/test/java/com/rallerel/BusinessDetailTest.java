/*
 * Robolectric tests of the business detail screen against the BackendServer that ScreenTest starts
 * and stops around each test. A screen opens either for an app business, by numeric id, or for the
 * Google place PLACE. The tests then compare its text, icons, map, dialogs and started intents
 * with what the server holds. Every test but unknownPlaceShowsItsStatusAndCloses opens through
 * open, which waits for the detail to load.
 */
package com.rallerel;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallerel.activity.BusinessDetailActivity;
import com.rallerel.common.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BusinessDetailTest extends ScreenTest {
    /**
     * A Google place id the server knows; open treats only this id as a place and any other id as
     * an app business.
     */
    private static final String PLACE = "ChIJlakepark";
    private BusinessDetailActivity screen;

    /** Opens a business of the app, or a Google place when the id is a place's, and waits for its detail. */
    private void open(String id) throws InterruptedException {
        // An app business goes in with a blank PLACEID beside BUSINESSID, and a place goes in with
        // PLACEID alone.
        screen = id.equals(PLACE) ? Launcher.open(BusinessDetailActivity.class, Constants.PLACEID, id)
                : Launcher.open(BusinessDetailActivity.class, Constants.PLACEID, "", Constants.BUSINESSID, id);
        // Waiting on Launcher.loaded keeps the assertions from running before the asynchronous
        // detail call has filled the views.
        Launcher.await(() -> Launcher.loaded(screen));
    }

    /**
     * Gives the toolbar title and then every text in the scroll view; in the expected strings
     * below, each text ends with a newline.
     */
    private String shown() {
        return ((CollapsingToolbarLayout) screen.findViewById(R.id.collapsingToolbar)).getTitle() + "\n"
                + Launcher.texts(screen.findViewById(R.id.scrollMain));
    }

    /**
     * Identifies the favourite button's drawable by the resource it came from, so tests can tell
     * ic_favorite from ic_unfavorite.
     */
    private int favoriteIcon() {
        return shadowOf(((ImageView) screen.findViewById(R.id.fabFavoriteBusiness)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void businessOfTheApp() throws Exception {
        open("7");
        // Business 7 shows its title, address, website and phone, a review count in the heading
        // and the Add review button, then each review's name, date and text in the server's order.
        assertEquals("Corner Bakery\n12 Market Street, Bengaluru\ncornerbakery.example.com\n+91 8012345678\n"
                + "Reviews (2)\nAdd review\nRavi\nMar 05, 2026\nFresh bread every morning.\n"
                + "Lena\nApr 17, 2026\nFriendly staff.\n", shown());
        TextView website = screen.findViewById(R.id.tvWebsite);
        // The website line is drawn underlined.
        assertTrue((website.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        ViewGroup reviews = screen.findViewById(R.id.llReviewList);
        // The first review row shows the server's rating of four.
        assertEquals(4.0f, ((RatingBar) reviews.getChildAt(0).findViewById(R.id.ratingBar)).getRating(), 0);
        // An app business hides the map section.
        assertEquals(View.GONE, screen.findViewById(R.id.llMapLayout).getVisibility());
        assertEquals(R.drawable.ic_unfavorite, favoriteIcon());
        // Business 8 has no website and no reviews, so its website line is missing and the heading
        // drops its count.
        open("8");
        assertEquals("Quiet Tailor\n3 Lane Road, Bengaluru\n+91 8087654321\nReviews\nAdd review\n", shown());
    }

    @Test
    public void googlePlace() throws Exception {
        open(PLACE);
        // A place shows its types joined by ", " and its opening hours, and it has no Add review
        // button.
        assertEquals("Lake Park\nLake Road, Bengaluru\nhttps://lakepark.example.org/\n080 2222 3333\n"
                + "park, point_of_interest\nOpening hours\nMonday: 6:00 AM - 8:00 PM\nTuesday: Closed\n"
                + "Reviews (1)\nMeera\nJan 01, 2026\nLovely walk.\n", shown());
        GoogleMap map = ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.mv)).getMap();
        // One marker sits at the place's coordinates, with the camera centred on it at zoom 14.
        assertEquals(1, map.markers.size());
        assertEquals(12.9716, map.markers.get(0).getPosition().latitude, 0);
        assertEquals(77.5946, map.markers.get(0).getPosition().longitude, 0);
        assertEquals(map.markers.get(0).getPosition(), map.camera.target);
        assertEquals(14, map.camera.zoom, 0);
        assertEquals(View.GONE, screen.findViewById(R.id.ivBusiness).getVisibility());
        assertEquals(R.drawable.ic_unfavorite, favoriteIcon());
    }

    @Test
    public void unknownPlaceShowsItsStatusAndCloses() throws Exception {
        // The server answers this id with the status NOT_FOUND, which the alert shows as its
        // message; OK then closes the screen.
        screen = Launcher.open(BusinessDetailActivity.class, Constants.PLACEID, "ChIJnowhere");
        assertEquals("NOT_FOUND", alert());
        tapOk();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void favouriteIsAddedAndRemoved() throws Exception {
        open("7");
        // Adding an app business as a favourite brings an alert, and its OK closes the screen.
        assertEquals("Corner Bakery is now a favourite.", tap(screen.findViewById(R.id.fabFavoriteBusiness)));
        tapOk();
        assertTrue(screen.isFinishing());
        // The server kept the name and address sent in AddFavoriteRequest.
        JsonObject sent = server.favorite("1", "7", false);
        assertEquals("Corner Bakery, 12 Market Street, Bengaluru", sent.get("bussiness_name").getAsString() + ", "
                + sent.get("address").getAsString());
        open("7");
        assertEquals(R.drawable.ic_favorite, favoriteIcon());

        open(PLACE);
        assertEquals("Lake Park is now a favourite.", tap(screen.findViewById(R.id.fabFavoriteBusiness)));
        open(PLACE);
        assertEquals(R.drawable.ic_favorite, favoriteIcon());
        // Tapping the button on a favourite removes it: the server no longer has it and the icon
        // turns back.
        assertEquals("Lake Park is no longer a favourite.", tap(screen.findViewById(R.id.fabFavoriteBusiness)));
        assertNull(server.favorite("1", PLACE, true));
        assertEquals(R.drawable.ic_unfavorite, favoriteIcon());
    }

    @Test
    public void reviewNeedsRatingAndText() throws Exception {
        open("7");
        // The review checks run rating first and then text, and each one that fails shows a toast
        // without sending anything.
        screen.findViewById(R.id.btnReview).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View submit = dialog.findViewById(R.id.btnSubmit);
        submit.performClick();
        assertEquals(string(R.string.alert_rate), ShadowToast.getTextOfLatestToast());
        ((RatingBar) dialog.findViewById(R.id.rbAddRating)).setRating(4);
        submit.performClick();
        assertEquals(string(R.string.enter_review), ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edtDescription)).setText("Great rolls. ");
        // The typed text ends in a space, and the stored review comes back trimmed.
        assertEquals("Thank you for your review.", tap(submit));
        assertFalse(dialog.isShowing());
        JsonArray reviews = server.business("7").getAsJsonArray("review_details");
        // The new review is the last entry in review_details, under the signed-in user's name,
        // with rating 4 stored as "4.0".
        JsonObject review = reviews.get(reviews.size() - 1).getAsJsonObject();
        assertEquals("Asha Rao 4.0 Great rolls.", review.get("name").getAsString() + " "
                + review.get("rating").getAsString() + " " + review.get("review").getAsString());
    }

    @Test
    public void shareSendsTheDetailsAndTheMapLink() throws Exception {
        open(PLACE);
        // Share starts a chooser that wraps an ACTION_SEND intent.
        screen.findViewById(R.id.fabShareBusiness).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND, chooser.getAction() + " " + send.getAction());
        // The text holds the name, the address, a blank line, the website and the phone, then a
        // Google Maps link with the latitude, the longitude and z=20.
        assertEquals("Lake Park\nLake Road, Bengaluru\n\nhttps://lakepark.example.org/\n080 2222 3333\n"
                + "http://maps.google.com/maps?q=loc:12.9716,77.5946&z=20", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void websiteOpensAndPhoneCallsOnlyWithPermission() throws Exception {
        open("7");
        screen.findViewById(R.id.tvWebsite).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://cornerbakery.example.com", view.getAction() + " " + view.getData());
        screen.findViewById(R.id.tvPhone).performClick();
        // Without the CALL_PHONE permission the tap only shows a toast and starts nothing.
        assertEquals(string(R.string.call_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        screen.findViewById(R.id.tvPhone).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        // With the permission granted, the same tap dials the shown number as a tel: URI.
        assertEquals(Intent.ACTION_CALL + " tel:+91 8012345678", call.getAction() + " " + call.getData());
    }

    @Test
    public void backKeepsFromFavouritesOnlyWhenTheFavouriteChanged() throws Exception {
        // IsFromFavoriteScreen is a static flag, so each half of this test sets it before opening
        // the screen.
        Constants.IsFromFavoriteScreen = true;
        open("7");
        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        // Clicks the toolbar's ImageButton children, which include its navigation button.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        }
        assertTrue(screen.isFinishing());
        // Leaving without a favourite change clears the flag.
        assertFalse(Constants.IsFromFavoriteScreen);

        Constants.IsFromFavoriteScreen = true;
        open("7");
        tap(screen.findViewById(R.id.fabFavoriteBusiness));
        // Both key events are sent because back acts when the key is released; after a favourite
        // change the flag stays set.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        assertTrue(Constants.IsFromFavoriteScreen);
    }
}
