/*
 * Image downloader for a server photo URL. getPhotoUrl adds the size suffix and ".jpg", and the
 * ImageType's maxSize is passed to UrlImageDownloader.
 */
package com.dorviro.ep.model;

import android.content.Context;

import com.dorviro.ep.gateway.HttpClientFactory;
import com.dorviro.util.image.UrlImageDownloader;

public class ImageUrl extends UrlImageDownloader {

	ImageType size;
	
	public ImageUrl(String url, ImageType size) {
		super(getPhotoUrl(url, size), new HttpClientFactory(), size.maxSize);
		this.size = size;
	}
	
	/**
	 * With base "u/p" and PROFILE_LIST, the result is "u/p_" + sizeParam + ".jpg";
	 * PROFILE_MAX_MOBILE gives "u/p.jpg". A null size or any other type returns the URL unchanged.
	 */
	public static String getPhotoUrl(String serverPhotoUrl, ImageType size){
	  String photoUrl = serverPhotoUrl;
	  if (size!=null) {
	    switch(size){
	      case PROFILE_MAX_MOBILE:
	        photoUrl = serverPhotoUrl+".jpg";
	        break;
	      case PROFILE_DEFAULT:
	      case PROFILE_GALLERY:
	      case PROFILE_LIST:
	      case PROFILE_ME:
	        photoUrl = serverPhotoUrl+"_"+size.sizeParam+".jpg";
	        break;
	    }
	  }
	  return photoUrl;
	}
	
	@Override
	public int[] getCacheImageSizeInPx(Context context) {
		return super.getCacheImageSizeInPx(context);
	}

}
