/*
 * Gson exclusion strategy used by the decoder's Gson: fields annotated with GsonExclude are
 * skipped, and no whole class is excluded.
 */
package com.dorviro.ep.chat;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.dorviro.util.GsonExclude;

final class AnnotationExclusionStrategy implements ExclusionStrategy {

	@Override
	public boolean shouldSkipField(FieldAttributes f) {
		return f.getAnnotation(GsonExclude.class) != null;
	}

	@Override
	public boolean shouldSkipClass(Class<?> clazz) {
		// Nothing required to do here
		return false;
	}
}
