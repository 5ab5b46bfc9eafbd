/*
 * Bitmap target for a server-stored photo named by file name, downloaded through
 * GroupBackgroundSource.
 */
package com.dorviro.ep.model;

import com.dorviro.util.CommonUtil;
import com.dorviro.util.image.BitmapTarget;
import com.dorviro.util.image.ImageDownloader;

public class ServerPhoto extends BitmapTarget {
  public final String fileName;
  public final ImageType size;

  public ServerPhoto(final String fileName, final ImageType size){
    this.fileName = fileName;
    // A null size defaults to ImageType.GROUP_COVER, so the downloader always receives a non-null
    // size.
    this.size = (size==null) ? ImageType.GROUP_COVER: size;
  }
  
  @Override
  public boolean isImageValidForDownload() {
    // A blank or null file name marks the photo as not downloadable, which keeps it away from
    // GroupBackgroundSource.download.
    return !CommonUtil.isBlank(this.fileName);
  }

  public String getFileName() {
    return fileName;
  }

  @Override
  public ImageDownloader getImageDownloader() {
    return new GroupBackgroundSource(this.fileName, this.size);
  }
  
  
}
