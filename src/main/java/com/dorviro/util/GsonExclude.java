/*
 * Marks fields that the shared Gson must leave out when writing and reading JSON; it is kept at
 * runtime so GsonExclusionStrategy can find it by reflection.
 */
package com.dorviro.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface GsonExclude {
}
