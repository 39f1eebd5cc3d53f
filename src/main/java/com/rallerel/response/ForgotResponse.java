/*
 * An empty class whose instances carry no data of any kind.
 */
package com.rallerel.response;

public class ForgotResponse
{
}
