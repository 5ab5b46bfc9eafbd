/*
 * Makes Gson skip each field that carries @GsonExclude and never skip a whole class;
 * HttpClientFactory.initGson installs it.
 */
package com.dorviro.util;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

final class GsonExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getAnnotation(GsonExclude.class) != null;
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
