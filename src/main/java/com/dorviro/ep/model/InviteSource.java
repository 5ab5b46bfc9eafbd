package com.dorviro.ep.model;

/**
 * Where an invitation came from; each constant carries its note.
 */
public enum InviteSource {
	FRIEND, // 친구참여
	CONTACTS, // 주소록 초대
	FACEBOOK, // 페이스북초대
	KAKAO, // 카카오 스토리참여
}
