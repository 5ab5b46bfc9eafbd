package com.dorviro.util;

/**
 * Which of the front and rear cameras a device model has.
 */
public enum CameraFacing {
	/** this model has both the front and the rear camera. */
	BOTH,

	/** this model has the front camera. */
	FRONT,

	/** this model has the rear camera. */
	REAR,

	/** this model don't have front nor rear camera. */
	NONE,
}
