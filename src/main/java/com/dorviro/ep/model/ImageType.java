/*
 * Lists the image size variants used by the app. Each variant has a size parameter string (a "WxH"
 * form, "MAX" or empty), an integer maxSize, and an optional two-element dispalyDp array.
 */
package com.dorviro.ep.model;

public enum ImageType {

	GROUP_COVER("600x250", 1200, new int[] { -1, -6 }),
	GROUP_BACKGROUND("640x960", 960, null),

	BOARD_PHOTO_SINGLE("480x360", 480, new int[] { -4, -5 }),
	BOARD_PHOTO_THREE("236x368", 368, null),
	BOARD_PHOTO_TWO_OR_FOUR("236x180", 236, null),
	BOARD_PHOTO_MAX("MAX", 1280, null),

	PROFILE_DEFAULT("60x60", 60, new int[] { 38, 38 }),
	PROFILE_LIST("80x80", 80, new int[] { 38, 38 }),
	PROFILE_ME("120x120", 120, new int[] { 60, 60 }),

	PROFILE_GALLERY("300x300", 300, new int[] { -3, -3 }), // 갤러리 이미지를 클릭 했을때 노출 될 이미지
	PROFILE_MAX_MOBILE("640x960", 960, null),
	PROFILE_MAX_WEB("2480x2048", 1280, null),

	MAP_THUMBNAIL("480x360", 480, new int[] { -4, -5 }),

	/**
	 * These three variants have an empty size parameter and no display array.
	 */
	PROFILE_LIST_FB("", 480, null),
	PROFILE_BACKGROUND("", 1280, null),
	FB_SHARE_PUBLIC("", 1280, null);

	public final String	sizeParam;
	public final int		maxSize;

	/**
	 * Not final and may be null. Because each constant is shared, changing this array's contents
	 * affects every user of that constant.
	 */
	public int					dispalyDp[];

	private ImageType(String sizeParam, int maxSize_, int[] dispalyDp_) {
		this.sizeParam = sizeParam;
		this.maxSize = maxSize_;
		dispalyDp = dispalyDp_;
	}
}
