/*
 * Collects signup fields (name, password, image data and tokens) on top of AccountInfo. The route
 * starts as EMAIL. setFbInfo switches it to FACEBOOK and copies the name, temporary photo file,
 * photo URL and access token from a Facebook connect result, then marks the image as a Facebook
 * image.
 */
package com.dorviro.ep.model;

import com.dorviro.ep.model2.FacebookConnResult;

import java.io.Serializable;

public class SignupInfo extends AccountInfo implements Serializable {
	private static final long	serialVersionUID	= -5303986891933003998L;

	private String						name;
	private String						passwd;
	private String						imgPath;
	private String						accessToken;
	private String						email;

	private String						fbAccessToken;
	private boolean						isFbImage;

	private String						tempImg;

	/**
	 * Defaults to EMAIL, so an object never given Facebook data reports the email route.
	 */
	private SignupRoute				signupRoute			= SignupRoute.EMAIL;

	/**
	 * Private: within this class only setFbInfo changes the route.
	 */
	private void setSignupRoute(SignupRoute r) {
		signupRoute = r;

	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getEmail() {
		return email;
	}

	public String getFbAccessToken() {
		return fbAccessToken;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getName() {
		return name;
	}

	public String getPasswd() {
		return passwd;
	}

	public SignupRoute getSignupRoute() {
		return signupRoute;
	}

	public String getTempImg() {
		return tempImg;
	}

	public boolean isFbImage() {
		return isFbImage;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFbAccessToken(String fbAccessToken) {
		this.fbAccessToken = fbAccessToken;
	}

	public void setFbImage(boolean isFbImage) {
		this.isFbImage = isFbImage;
	}

	/**
	 * data must not be null. The result's token goes into accessToken; fbAccessToken changes only
	 * through its own setter. Nothing here switches the route back to EMAIL.
	 */
	public void setFbInfo(FacebookConnResult data) {
		setName(data.getName());
		setTempImg(data.getTmpPhotoFile());
		// Marks the photo for Facebook image loading, matching the photo URL set next.
		setFbImage(true);
		setImgPath(data.getPhotoUrl());
		setAccessToken(data.getAccessToken());
		setSignupRoute(SignupRoute.FACEBOOK);
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public void setTempImg(String tempImg) {
		this.tempImg = tempImg;
	}
}
