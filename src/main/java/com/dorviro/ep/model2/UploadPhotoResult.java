/*
 * Result of a photo upload: the server file name and URL, plus the local path.
 */
package com.dorviro.ep.model2;

import java.io.Serializable;

public class UploadPhotoResult implements Serializable {
	private static final long serialVersionUID = -7999213089635721642L;
	
	public String localFilePath;
	
	@SuppressWarnings("unused")
	public String photoFile;
	public String photoUrl;

	@Override
	public String toString() {
		// localFilePath is left out of this text.
		return "UploadPhotoResult [photoFile=" + photoFile + ", photoUrl="
				+ photoUrl + "]";
	}
	
}
