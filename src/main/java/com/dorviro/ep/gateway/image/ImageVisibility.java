package com.dorviro.ep.gateway.image;

/**
 * Where an image comes from, which decides how ImageLoader fetches it: FB and EP_PUBLIC are public
 * URLs, EP_GROUP is a server file name read through read_photo, EP_STATIC is a local file path.
 */
public enum ImageVisibility {
	FB, EP_PUBLIC, EP_GROUP, EP_STATIC
}
