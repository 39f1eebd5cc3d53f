/*
 * An empty class with no fields, no methods and no declared superclass.
 */
package com.rallerel.response;

public class AddFavoriteResponse
{
}
