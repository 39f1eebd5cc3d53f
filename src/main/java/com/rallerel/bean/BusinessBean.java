/*
 * A Serializable type with no fields, so it carries no data.
 */
package com.rallerel.bean;

import java.io.Serializable;

public class BusinessBean implements Serializable
{
}
