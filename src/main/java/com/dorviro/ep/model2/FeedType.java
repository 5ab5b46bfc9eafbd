/*
 * Kinds of post; FeedDraft sends the constant's name() as its type.
 */
package com.dorviro.ep.model2;

public enum FeedType {
	POST, I_AM_HERE, CHECK_THIS_PLACE_OUT, BIRTHDAY
}
