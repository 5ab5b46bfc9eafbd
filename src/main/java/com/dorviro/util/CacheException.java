/*
 * Declares a checked throwable type with no fields or behavior of its own.
 */
package com.dorviro.util;

public class CacheException extends Throwable {
	
}
