package com.rallerel.common;

public class Constants {
	/**
	 * Mutable and shared by all screens. Tests set it before opening the detail screen and check
	 * it after leaving.
	 */
	public static boolean IsFromFavoriteScreen = false;

	/**
	 * Intent extra keys. An empty PLACEID together with a BUSINESSID opens a business of the app.
	 */
	public static final String PLACEID = "placeid";
	public static final String BUSINESSID = "businessid";

	public static final String texgyreadventorTtf = "fonts/texgyreadventor-regular.ttf";

	/** Google Places details web service; the screen adds the place id and "&key=". */
	public static String PlaceDetailUrl = "https://maps.googleapis.com/maps/api/place/details/json?placeid=";
	/** The app's back-end. */
	public static String BASE_URL = "http://127.0.0.1:8080/";
}
