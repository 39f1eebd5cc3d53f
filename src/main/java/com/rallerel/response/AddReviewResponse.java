/*
 * Holds nothing, so Gson has no field of it to fill.
 */
package com.rallerel.response;

public class AddReviewResponse
{
}
