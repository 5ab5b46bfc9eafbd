/*
 * Profile photo operations; UpdatePhotoTask picks its task type and request value from these.
 */
package com.dorviro.ep.task.profile;

public enum PhotoAction { DELETE, SELECT };
