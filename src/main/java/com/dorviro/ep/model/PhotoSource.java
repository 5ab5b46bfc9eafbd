/*
 * Serializable choice between a preset photo, given by URL and key, and a custom PhotoInfo.
 * isPreset records which constructor was used, and the fields for the other kind stay null.
 */
package com.dorviro.ep.model;

import java.io.Serializable;

public class PhotoSource implements Serializable{
  
  private static final long serialVersionUID = -565904612577897224L;
  PhotoInfo customPhoto;
  private boolean isPreset;
  private String presetUrl;
  private String presetKey;

  public PhotoSource(String presetUrl, String presetKey){
    isPreset = true;
    this.presetUrl = presetUrl;
    this.presetKey = presetKey;
  }
  
  public PhotoSource(PhotoInfo customPhoto){
    this.customPhoto = customPhoto;
    isPreset = false;
  }

  public PhotoInfo getCustomPhoto() {
    return customPhoto;
  }

  public String getPresetKey() {
    return presetKey;
  }

  public String getPresetUrl() {
    return presetUrl;
  }

  public boolean isPreset() {
    return isPreset;
  }

}
