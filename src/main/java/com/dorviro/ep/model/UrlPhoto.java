/*
 * Bitmap target for a photo addressed by URL. Each getImageDownloader call builds a new ImageUrl
 * from the URL and size, and a blank URL marks the target as not downloadable.
 */
package com.dorviro.ep.model;

import com.dorviro.util.CommonUtil;
import com.dorviro.util.image.BitmapTarget;
import com.dorviro.util.image.ImageDownloader;

public class UrlPhoto extends BitmapTarget {
  
  private String url;
  private ImageType photoSize;

  public UrlPhoto(String url, ImageType photoSize){
    super();
    this.url = url;
    this.photoSize = photoSize;
  }
  
  @Override
  public ImageDownloader getImageDownloader() {
    ImageDownloader d = new ImageUrl(this.url, this.photoSize);
    return d;
  }

  @Override
  public boolean isImageValidForDownload() {
    return !CommonUtil.isBlank(url);
  }
	
}
