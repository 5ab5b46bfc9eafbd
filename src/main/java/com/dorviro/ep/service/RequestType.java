/*
 * Kinds of background request; BackRequestService maps each constant to one task class.
 */
package com.dorviro.ep.service;

public enum RequestType {
	LOCATION_CLAIM_REGISTER,
	CLEAN_DP_CACHE,
	SET_READ_PROMOTION,
	INVITE_FRIENDS_KAKAO
}
