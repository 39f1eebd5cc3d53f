/*
 * Declares no members at all, so an instance stores no data.
 */
package com.rallerel.response;

public class FavoriteListResponse
{
}
