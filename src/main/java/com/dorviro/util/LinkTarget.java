package com.dorviro.util;

/**
 * Where a messenger link sends the reader: the install and execute URLs for Android and, when
 * both are given, for iOS.
 */
public class LinkTarget {
	public final String androidInstallUrl;
	public final String androidExecuteUrl;
	public final String iosInstallUrl;
	public final String iosExecuteUrl;

	public LinkTarget(String androidInstallUrl, String androidExecuteUrl, String iosInstallUrl, String iosExecuteUrl) {
		this.androidInstallUrl = androidInstallUrl;
		this.androidExecuteUrl = androidExecuteUrl;
		this.iosInstallUrl = iosInstallUrl;
		this.iosExecuteUrl = iosExecuteUrl;
	}

	public boolean isIosSupported() {
		return !CommonUtil.isBlank(iosInstallUrl) && !CommonUtil.isBlank(iosExecuteUrl);
	}
}
