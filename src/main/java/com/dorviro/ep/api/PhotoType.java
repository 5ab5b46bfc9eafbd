/*
 * Photo categories whose names are sent as the upload "type" value.
 */
package com.dorviro.ep.api;

public enum PhotoType {

	SIGNUP_PHOTO,
	PROFILE_PHOTO,
	COVER_PHOTO,
	BOARD_PHOTO,
	BOARD_BACKGROUND,
	PROFILE_BACKGROUND,
	CHAT_PHOTO
}
