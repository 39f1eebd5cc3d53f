/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.rallerel.response;

public class AddBusinessResponse
{
}
