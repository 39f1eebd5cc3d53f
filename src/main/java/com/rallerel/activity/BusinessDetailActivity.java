/*
 * Shows the details of one business, loaded from the app's own backend by business ID or from an
 * external place-details JSON service by place ID, and lets the user favorite it, share it, call
 * it, open its website or review it. onCreate picks the path: an empty PLACEID extra means the
 * backend path through GetBusinessDetail, and anything else means the place path through
 * GetPlaceDetail. Both paths fill the same title, address, phone, website and review views. The
 * place path also shows a map and then asks the backend whether the place is a favorite. Every
 * backend reply reaches the shared callBack, which branches on the response class. The static
 * Constants.IsFromFavoriteScreen flag is set on the way in and rewritten on exit from
 * isFavoriteChange.
 */
package com.rallerel.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.rallerel.R;
import com.rallerel.api.APIRequest;
import com.rallerel.api.ResponseCallback;
import com.rallerel.bean.BusinessBean;
import com.rallerel.common.Constants;
import com.rallerel.common.Preferences;
import com.rallerel.common.Utils;
import com.rallerel.request.AddFavoriteRequest;
import com.rallerel.request.AddReviewRequest;
import com.rallerel.request.BusinessDetailRequest;
import com.rallerel.request.CheckFavoritePlaceRequest;
import com.rallerel.response.AddFavoriteDataResponse;
import com.rallerel.response.AddReviewDataResponse;
import com.rallerel.response.BusinessDetailDataResponse;
import com.rallerel.response.BusinessDetailResponse;
import com.rallerel.response.CheckFavoritePlaceDataResponse;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessDetailActivity extends BaseActivity {

    /**
     * Context used for toasts, alerts, dialogs and the inflater; it is assigned in onCreate before
     * anything reads it.
     */
    private Activity activity;
    private Toolbar toolbar;
    private NestedScrollView scrollMain;
    private ImageView ivBusiness;
    private TextView tvAddress, tvWebsite, tvPhone, tvType, tvOpeningHours, tvTotalReview;
    private LinearLayout llReviewList, llOpeningHours, llMapLayout, llReviewBar;
    private FloatingActionButton fabFavoriteBusiness, fabShareBusiness;
    /**
     * Obtained only on the place path, from the map fragment inside llMapLayout.
     */
    private GoogleMap googleMap;
    private Button btnReview;
    private RatingBar rbSellereRating;
    /**
     * Review dialog kept in a field so that callBack can dismiss it when the add-review reply
     * arrives.
     */
    private Dialog dialog;
    private ArrayList<BusinessBean> businessDetail;

    /**
     * A non-empty PlaceID selects the place path. BusinessID is used only when PlaceID is empty.
     * SharingText is rebuilt from scratch on each share tap.
     */
    private String PlaceID = "", BusinessID = "", SharingText = "";
    private boolean isReviewVisible = true;
    private LayoutInflater linf;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Filled from the place reply's geometry and used for the map marker and the shared map link.
     */
    private double latitude = 0.0, longitude = 0.0;
    /**
     * Favorite state shown by the favorite button. It can be set by IsFromFavoriteScreen, by the
     * business reply's is_favorite, by the check-favorite reply, and by each button tap.
     */
    private boolean isFavorite = false;
    /**
     * Set on the first favorite tap and never cleared. The exit handlers read it to decide whether
     * IsFromFavoriteScreen stays true.
     */
    private boolean isFavoriteChange = false;

    /**
     * findViews must run first, because the listeners and the response handlers all write into the
     * views it looks up. The network requests start only at the end, after the favorite icon has
     * been preset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_detail);
        activity = BusinessDetailActivity.this;
        findViews();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up navigation behaves like onBackPressed: the static flag stays true only when
                // the user both came from the favorites screen and toggled the favorite here;
                // otherwise it is cleared.
                if (isFavoriteChange && Constants.IsFromFavoriteScreen) {
                    finish();
                    Constants.IsFromFavoriteScreen = true;
                } else {
                    finish();
                    Constants.IsFromFavoriteScreen = false;
                }
            }
        });
        // The collapsing toolbar's title holds the business name, and the share text and the
        // favorite request both read it back from here.
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar);

        // Shared by hour_row and review_row to inflate their row layouts.
        linf = LayoutInflater.from(activity);

        fabFavoriteBusiness = (FloatingActionButton) findViewById(R.id.fabFavoriteBusiness);
        fabShareBusiness = (FloatingActionButton) findViewById(R.id.fabShareBusiness);


        fabFavoriteBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change is recorded and the icon is flipped even when the network check fails
                // and no request is sent. The request always carries the new state, so true asks
                // to add the favorite and false asks to remove it.
                isFavoriteChange = true;
                if (isFavorite) {
                    isFavorite = false;
                    if (Utils.isNetworkAvailable(activity, true, false))
                        callFavoriteRequest(isFavorite);
                    fabFavoriteBusiness.setImageResource(R.drawable.ic_unfavorite);
                } else {
                    isFavorite = true;
                    if (Utils.isNetworkAvailable(activity, true, false))
                        callFavoriteRequest(isFavorite);
                    fabFavoriteBusiness.setImageResource(R.drawable.ic_favorite);
                }
            }
        });

        fabShareBusiness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Share plain text
                SharingText = collapsingToolbar.getTitle().toString();
                // Builds the text as title, newline, address, newline. For example, "Cafe" and "1
                // Main St" give "Cafe\n1 Main St\n", and a visible website "shop.test" then makes
                // it "Cafe\n1 Main St\n\nshop.test".
                SharingText = SharingText + "\n" + tvAddress.getText().toString() + "\n";

                // Website and phone are added only when their views are visible, so fields hidden
                // for lack of data are left out.
                if (tvWebsite.getVisibility() == View.VISIBLE)
                    SharingText = SharingText + "\n" + tvWebsite.getText().toString();

                if (tvPhone.getVisibility() == View.VISIBLE)
                    SharingText = SharingText + "\n" + tvPhone.getText().toString();

                // Ends with a map link built from latitude and longitude at zoom level 20.
                SharingText = SharingText + "\nhttp://maps.google.com/maps?q=loc:" + latitude + "," + longitude + "&z=20";

                // Plain-text ACTION_SEND opened through a chooser, so the user picks the receiving
                // app each time.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, SharingText);
                startActivity(Intent.createChooser(i, "Share business"));
            }
        });

        // When opened from the favorites screen the business is assumed to be a favorite before
        // any reply. The backend detail reply or CheckFavoritePlace can later confirm or change
        // this.
        if (Constants.IsFromFavoriteScreen) {
            fabFavoriteBusiness.setImageResource(R.drawable.ic_favorite);
            isFavorite = true;
        }

        // Without extras nothing is requested and the layout keeps its defaults.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            PlaceID = b.getString(Constants.PLACEID);
            // An empty place ID means a backend business. Here BusinessID is read and the backend
            // detail is requested.
            if (PlaceID.equalsIgnoreCase("")) {
                try {
                    BusinessID = b.getString(Constants.BUSINESSID);
                    // getBusiness detail
                    if (isFavorite)
                        fabFavoriteBusiness.setImageResource(R.drawable.ic_favorite);
                    // The detail request starts only when Utils.isNetworkAvailable passes;
                    // otherwise the screen stays unfilled.
                    if (Utils.isNetworkAvailable(activity, true, false))
                        GetBusinessDetail();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                //getPlace detail
                if (Utils.isNetworkAvailable(activity, true, false))
                    GetPlaceDetail();
            }
        }
    }

    /**
     * Looks up every view that the handlers fill, and empties both row containers so that hour_row
     * and review_row append to a clean list. Website, phone and review taps all go to the one
     * shared onClick listener.
     */
    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        scrollMain = (NestedScrollView) findViewById(R.id.scrollMain);

        ivBusiness = (ImageView) findViewById(R.id.ivBusiness);

        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvWebsite = (TextView) findViewById(R.id.tvWebsite);
        tvPhone = (TextView) findViewById(R.id.tvPhone);
        tvType = (TextView) findViewById(R.id.tvType);
        tvOpeningHours = (TextView) findViewById(R.id.tvOpeningHours);
        tvTotalReview = (TextView) findViewById(R.id.tvTotalReview);

        llMapLayout = (LinearLayout) findViewById(R.id.llMapLayout);
        llReviewBar = (LinearLayout) findViewById(R.id.llReviewBar);
        llReviewList = (LinearLayout) findViewById(R.id.llReviewList);
        llOpeningHours = (LinearLayout) findViewById(R.id.llOpeningHours);

        btnReview = (Button) findViewById(R.id.btnReview);

        rbSellereRating = (RatingBar) findViewById(R.id.rbSellereRating);

        llReviewList.removeAllViews();
        llOpeningHours.removeAllViews();

        tvWebsite.setOnClickListener(onClick);
        tvPhone.setOnClickListener(onClick);
        btnReview.setOnClickListener(onClick);

    }

    /**
     * Check Favorite Place
     * response will be handled in callBack
     */

    private void CheckFavoritePlace() {
        CheckFavoritePlaceRequest request = new CheckFavoritePlaceRequest();
        request.setUser_id(Preferences.getUserId());
        request.setBusiness_id(PlaceID);
        request.setIs_google_type(true);
        APIRequest apiRequest = new APIRequest(Preferences.getToken());
        apiRequest.getFavoritePlaceRequest(request, callBack);
    }

    /**
     * Get Business detail
     * response will be handled in callBack
     */

    private void GetBusinessDetail() {
        ShowProgressDialog(activity, getString(R.string.please_wait));
        BusinessDetailRequest request = new BusinessDetailRequest();
        request.setBussiness_id(BusinessID);
        APIRequest apiRequest = new APIRequest(Preferences.getToken());
        apiRequest.getBusinessDetail(request, callBack);
    }


    /**
     * Chooses the ID and the is_google_type flag by the same empty-PlaceID test as onCreate. The
     * name and address are read from the views, so the request sends whatever is currently
     * displayed.
     */
    private void callFavoriteRequest(boolean value) {
        ShowProgressDialog(activity, getString(R.string.please_wait));
        AddFavoriteRequest request = new AddFavoriteRequest();
        if (PlaceID.equalsIgnoreCase("")) {
            request.setBussiness_id(BusinessID);
            request.setIs_google_type(false);
        } else {
            request.setBussiness_id(PlaceID);
            request.setIs_google_type(true);
        }
        request.setIs_favorite(value);
        request.setUser_id(Preferences.getUserId());
        request.setBussiness_name(collapsingToolbar.getTitle().toString());
        request.setAddress(tvAddress.getText().toString());

        APIRequest apiRequest = new APIRequest(Preferences.getToken());
        apiRequest.addFavorite(request, callBack);
    }

    /**
     * Requests PlaceDetailUrl followed by PlaceID, "&key=" and the place_key string resource, with
     * a 60000 ms (60 second) timeout. A JSON reply fills the views directly in onSuccess, not
     * through callBack.
     */
    private void GetPlaceDetail() {

        try {
            AsyncHttpClient client = new AsyncHttpClient();
            client.setTimeout(60000);
            client.get(Constants.PlaceDetailUrl + PlaceID + "&key=" + getString(R.string.place_key),
                    new JsonHttpResponseHandler() {

                        @Override
                        public void onStart() {
                            ShowProgressDialog(activity, getString(R.string.please_wait));
                        }

                        // Left empty on purpose: on success the progress dialog from onStart must
                        // stay open until the CheckFavoritePlace reply closes it through callBack.
                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                            try {
                                // Any status other than "OK" hides the dialog and passes the
                                // status text to Utils.showAlertWithFinish.
                                if (response.getString("status").equals("OK")) {

                                    JSONObject resultObj = response.getJSONObject("result");

                                    // The coordinates are read as strings and parsed. A missing
                                    // geometry or location object throws a JSONException, which
                                    // the catch below prints, and the rest of the filling is
                                    // skipped.
                                    latitude = Double.valueOf(resultObj.getJSONObject("geometry").getJSONObject("location").getString("lat"));
                                    longitude = Double.valueOf(resultObj.getJSONObject("geometry").getJSONObject("location").getString("lng"));

                                    //add map
                                    llMapLayout.setVisibility(View.VISIBLE);
                                    // On this path the map replaces the header image; the business
                                    // path does the opposite.
                                    ivBusiness.setVisibility(View.GONE);
                                    googleMap = ((MapFragment) activity.getFragmentManager()
                                            .findFragmentById(R.id.mv)).getMap();
                                    LatLng latLong = new LatLng(latitude, longitude);
                                    //Adding marker
                                    googleMap.addMarker(new MarkerOptions()
                                            .position(latLong)
                                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.current_pin)));
                                    //zoom in marker
                                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLong, 14);
                                    googleMap.animateCamera(cameraUpdate);

                                    collapsingToolbar.setTitle(resultObj.optString("name"));
                                    tvAddress.setText(resultObj.optString("formatted_address"));
                                    // Each optional field is checked with has() so that an absent
                                    // field hides its view instead of showing empty text.
                                    if (resultObj.has("formatted_phone_number")) {
                                        tvPhone.setText(resultObj.optString("formatted_phone_number"));
                                        tvPhone.setVisibility(View.VISIBLE);
                                    } else
                                        tvPhone.setVisibility(View.GONE);

                                    if (resultObj.has("website")) {
                                        tvWebsite.setText(resultObj.optString("website"));
                                        tvWebsite.setVisibility(View.VISIBLE);
                                        tvWebsite.setPaintFlags(tvWebsite.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                    } else
                                        tvWebsite.setVisibility(View.GONE);

                                    if (resultObj.has("types")) {
                                        JSONArray typeArr = resultObj.optJSONArray("types");
                                        if (typeArr != null && typeArr.length() > 0) {

                                            // Joins the types with ", " and adds no separator
                                            // after the last one: ["cafe", "food"] becomes "cafe,
                                            // food".
                                            String type = "";
                                            for (int i = 0; i < typeArr.length(); i++) {
                                                if (i == typeArr.length() - 1)
                                                    type = type + typeArr.get(i).toString();
                                                else
                                                    type = type + typeArr.get(i).toString() + ", ";
                                            }
                                            tvType.setText(type);
                                            tvType.setVisibility(View.VISIBLE);
                                        } else
                                            tvType.setVisibility(View.GONE);
                                    } else
                                        tvType.setVisibility(View.GONE);

                                    // Each weekday_text entry becomes one hour_row. The hours
                                    // header is hidden when the object is missing or its array is
                                    // null or empty.
                                    if (resultObj.has("opening_hours")) {
                                        JSONArray weekdayArr = resultObj.optJSONObject("opening_hours").optJSONArray("weekday_text");
                                        tvOpeningHours.setVisibility(View.VISIBLE);
                                        if (weekdayArr != null && weekdayArr.length() > 0) {
                                            for (int i = 0; i < weekdayArr.length(); i++) {
                                                hour_row(weekdayArr.get(i).toString());
                                            }
                                        } else
                                            tvOpeningHours.setVisibility(View.GONE);
                                    } else
                                        tvOpeningHours.setVisibility(View.GONE);

                                    // The add-review button is hidden on this path, so reviews for
                                    // a place come only from this reply.
                                    btnReview.setVisibility(View.GONE);
                                    if (resultObj.has("reviews")) {
                                        JSONArray reviewArr = resultObj.getJSONArray("reviews");
                                        // review
                                        if (reviewArr.length() > 0) {
                                            llReviewBar.setVisibility(View.VISIBLE);
                                            // The review count label, for example "Reviews (3)"
                                            // for three entries, when the reviews string reads
                                            // "Reviews".
                                            tvTotalReview.setText(getString(R.string.reviews) + " (" + reviewArr.length() + ")");

                                            for (int i = 0; i < reviewArr.length(); i++) {
                                                JSONObject reviewObj = reviewArr.getJSONObject(i);
                                                // Passes time with an empty date string. optLong
                                                // gives 0 when time is missing, and review_row then
                                                // shows that empty string instead of a formatted
                                                // date.
                                                review_row(reviewObj.optString("author_name"), reviewObj.optString("text").trim(), reviewObj.optString("rating"), reviewObj.optLong("time"), "");
                                            }
                                        } else {
                                            llReviewBar.setVisibility(View.GONE);
                                        }
                                    } else
                                        llReviewBar.setVisibility(View.GONE);

                                    // check favorite business
                                    CheckFavoritePlace();

                                } else {
                                    hideProgressDialog();
                                    Utils.showAlertWithFinish(activity, getString(R.string.app_name), response.getString("status") + "", true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject e) {
                            // Connection failures arrive with a null JSON body, so the throwable's
                            // text is shown instead.
                            hideProgressDialog();
                            // connection failures come without a JSON body
                            Utils.showAlertWithFinish(activity, getString(R.string.error), e != null ? e.toString() : String.valueOf(t), true);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the dialog to 90% of the screen width, for example 1080 px gives (int) 972.0 = 972 px.
     * The dialog must be shown before the findViewById calls below, which look up views in its
     * content.
     */
    private void ReviewDialog(Activity activity) {

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int screenWidth = (int) (metrics.widthPixels * 0.90);

        dialog = new Dialog(activity, R.style.dialog_theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_add_review);   //Addreview
        dialog.getWindow().setLayout(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.show();

        final RatingBar rbAddRating = (RatingBar) dialog.findViewById(R.id.rbAddRating);
        final EditText edtDescription = (EditText) dialog.findViewById(R.id.edtDescription);
        ImageButton ibtnClose = (ImageButton) dialog.findViewById(R.id.ibtnClose);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        Button btnSubmit = (Button) dialog.findViewById(R.id.btnSubmit);

        // Rejects a rating of "0.0", which is what String.valueOf gives for an untouched
        // RatingBar, and a description that is empty after trimming. The submit goes out only when
        // the network check passes.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View arg0) {
                String RatingUser = String.valueOf(rbAddRating.getRating());

                if (RatingUser.equalsIgnoreCase("0.0")) {
                    Utils.ShowTost(activity, getString(R.string.alert_rate));
                } else if (Utils.isEmpty(edtDescription.getText().toString().trim()) || edtDescription.length() <= 0) {
                    Utils.ShowTost(activity, getString(R.string.enter_review));
                } else {
                    if (Utils.isNetworkAvailable(activity, true, false))
                        AddReview(RatingUser, edtDescription.getText().toString().trim());
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }

        });

        ibtnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Add review
     * response will be handled in callBack
     */

    private void AddReview(String rating, String review) {
        ShowProgressDialog(activity, getString(R.string.please_wait));
        AddReviewRequest request = new AddReviewRequest();
        request.setUser_id(Preferences.getUserId());
        request.setBussiness_id(BusinessID);
        request.setRating(rating);
        request.setReview(review);
        APIRequest apiRequest = new APIRequest(Preferences.getToken());
        apiRequest.addReview(request, callBack);
    }

    /**
     * Handles taps on the website, the phone and the review button, told apart by view ID.
     */
    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvWebsite:
                    String URL = tvWebsite.getText().toString();
                    if (!URL.startsWith("http://") && !URL.startsWith("https://")) {
                        URL = "http://" + URL;
                    }
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(URL)));
                    break;
                case R.id.tvPhone:
                    // CALL_PHONE is only checked here, never requested. Without it the user gets a
                    // toast and no call starts.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        Utils.ShowTost(activity, getString(R.string.call_permission));
                    } else {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvPhone.getText().toString())));
                    }
                    break;
                case R.id.btnReview:
                    ReviewDialog(activity);
                    //Add Review
                    break;
            }
        }
    };

    /**
     * Appends one opening-hours row to llOpeningHours, then a 1 px full-width divider in the
     * divider color.
     */
    private void hour_row(String hour) {

        View vv = linf.inflate(R.layout.row_hour, null);

        TextView tvCategory = (TextView) vv.findViewById(R.id.tvCategory);
        tvCategory.setText(hour);
        llOpeningHours.addView(vv);

        LinearLayout seprator = new LinearLayout(activity);
        seprator.setPadding(5, 5, 5, 5);
        seprator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        seprator.setBackgroundColor(getResources().getColor(R.color.divider));
        llOpeningHours.addView(seprator);
    }

    /**
     * Appends one review row and a divider to llReviewList. rating must be a numeric string,
     * because Float.valueOf throws on anything else. When time is 0 the caller's review_date text
     * is shown as is; otherwise time goes into Date and is formatted with "MMM dd, yyyy".
     */
    private void review_row(String name, String description, String rating, long time, String review_date) {

        View vv = linf.inflate(R.layout.row_review, null);
        TextView tvName = (TextView) vv.findViewById(R.id.tvName);
        TextView tvTime = (TextView) vv.findViewById(R.id.tvTime);
        TextView tvDescription = (TextView) vv.findViewById(R.id.tvDescription);
        RatingBar ratingBar = (RatingBar) vv.findViewById(R.id.ratingBar);

        tvName.setText(name);
        if (description.equalsIgnoreCase(""))
            tvDescription.setVisibility(View.GONE);
        else {
            tvDescription.setVisibility(View.VISIBLE);
            tvDescription.setText(description);
        }

        ratingBar.setRating(Float.valueOf(rating));
        if (time == 0) {
            tvTime.setText(review_date);
        } else {
            Date date = new Date(time);
            SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
            String formatted = formatter.format(date);
            tvTime.setText(formatted);
        }
        llReviewList.addView(vv);

        LinearLayout seprator = new LinearLayout(activity);
        seprator.setPadding(5, 5, 5, 5);
        seprator.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        seprator.setBackgroundColor(getResources().getColor(R.color.divider));
        llReviewList.addView(seprator);

    }

    /**
     * Receives every backend reply on this screen. Each success first hides the progress dialog,
     * then branches on the response class.
     */
    ResponseCallback callBack = new ResponseCallback() {
        @Override
        public void ResponseSuccessCallBack(Object object) {
            hideProgressDialog();
            if (object instanceof AddFavoriteDataResponse) {
                AddFavoriteDataResponse response = (AddFavoriteDataResponse) object;
                // A reply with data goes to Utils.showAlertWithFinish; a reply without data goes
                // to the plain showAlert. The message comes from the server in both cases.
                if (response.getData() != null) {
                    Utils.showAlertWithFinish(activity, getString(R.string.app_name), "" + response.getMessage(), true);
                } else {
                    Utils.showAlert(activity, getString(R.string.app_name), "" + response.getMessage());
                }
            } else if (object instanceof AddReviewDataResponse) {
                // The review dialog is dismissed before the result alert is shown over the screen.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                AddReviewDataResponse response = (AddReviewDataResponse) object;
                if (response.getData() != null)
                    Utils.showAlertWithFinish(activity, getString(R.string.app_name), "" + response.getMessage(), true);
                else
                    Utils.showAlert(activity, getString(R.string.app_name), "" + response.getMessage());
            } else if (object instanceof CheckFavoritePlaceDataResponse) {
                CheckFavoritePlaceDataResponse response = (CheckFavoritePlaceDataResponse) object;
                // The server's status alone decides the icon and isFavorite, overriding any preset
                // from IsFromFavoriteScreen.
                if (response.isStatus()) {
                    isFavorite = true;
                    fabFavoriteBusiness.setImageResource(R.drawable.ic_favorite);
                } else {
                    isFavorite = false;
                    fabFavoriteBusiness.setImageResource(R.drawable.ic_unfavorite);
                }
            } else if (object instanceof BusinessDetailDataResponse) {
                try {

                    BusinessDetailDataResponse response = (BusinessDetailDataResponse) object;
                    if (response.getBusinessDetailResponse() != null) {

                        // The backend path shows the header image instead of the map. latitude and
                        // longitude are not set here.
                        llMapLayout.setVisibility(View.GONE);
                        ivBusiness.setVisibility(View.VISIBLE);
                        collapsingToolbar.setTitle(response.getBusinessDetailResponse().getBussiness_name());
                        tvAddress.setText(response.getBusinessDetailResponse().getAddress());
                        tvPhone.setText(response.getBusinessDetailResponse().getPhone());

                        // An empty website hides the link; otherwise it is shown underlined, as on
                        // the place path.
                        if (response.getBusinessDetailResponse().getWebsite().equalsIgnoreCase("")) {
                            tvWebsite.setVisibility(View.GONE);
                        } else {
                            tvWebsite.setText(response.getBusinessDetailResponse().getWebsite());
                            tvWebsite.setVisibility(View.VISIBLE);
                            tvWebsite.setPaintFlags(tvWebsite.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        }

                        // The backend reply fills neither the type nor the opening hours, so both
                        // views are hidden.
                        tvType.setVisibility(View.GONE);
                        tvOpeningHours.setVisibility(View.GONE);
                        ArrayList<BusinessDetailResponse> review_lst = response.getBusinessDetailResponse().getReview_details();

                        if (review_lst.size() > 0) {
                            tvTotalReview.setText(getString(R.string.reviews) + " (" + review_lst.size() + ")");
                            for (int j = 0; j < review_lst.size(); j++) {
                                // created_at is parsed and reformatted with the same "MMM dd,
                                // yyyy" pattern, so it must already be in that form. A
                                // ParseException jumps to the catch and stops adding rows.
                                SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy");
                                Date convertedDate = formatter.parse(review_lst.get(j).getCreated_at());
                                String formatted = formatter.format(convertedDate);

                                // Passes time 0 so that review_row shows the formatted string
                                // instead of converting a timestamp.
                                review_row(review_lst.get(j).getName(), review_lst.get(j).getReview(), review_lst.get(j).getRating(), 0, formatted);
                            }
                        }

                        // Only a true is_favorite changes the state; false leaves whatever
                        // onCreate preset.
                        if (response.getBusinessDetailResponse().is_favorite()) {
                            fabFavoriteBusiness.setImageResource(R.drawable.ic_favorite);
                            isFavorite = true;
                        }

                    }
                    // A second hide after the first one at the top of this method.
                    hideProgressDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Every failure hides the progress dialog. The check-favorite reply has no branch here, so
        // on its failure the icon keeps its current state.
        @Override
        public void ResponseFailCallBack(Object object) {
            hideProgressDialog();
            if (object instanceof AddFavoriteDataResponse) {
                AddFavoriteDataResponse response = (AddFavoriteDataResponse) object;
                Utils.showAlert(activity, getString(R.string.app_name), "" + response.getMessage());
            } else if (object instanceof AddReviewDataResponse) {
                // A failed review reply closes the review dialog before the alert is shown.
                dialog.dismiss();
                AddReviewDataResponse response = (AddReviewDataResponse) object;
                Utils.showAlert(activity, getString(R.string.app_name), "" + response.getMessage());
            } else if (object instanceof BusinessDetailDataResponse) {
                BusinessDetailDataResponse response = (BusinessDetailDataResponse) object;
                Utils.showAlert(activity, getString(R.string.app_name), "" + response.getMessage());
            }
        }
    };

    /**
     * Same exit rule as the toolbar's Up button: IsFromFavoriteScreen stays true only when it was
     * already true and the user toggled the favorite here.
     */
    @Override
    public void onBackPressed() {
        if (isFavoriteChange && Constants.IsFromFavoriteScreen) {
            finish();
            Constants.IsFromFavoriteScreen = true;
        } else {
            finish();
            Constants.IsFromFavoriteScreen = false;
        }
    }
}
