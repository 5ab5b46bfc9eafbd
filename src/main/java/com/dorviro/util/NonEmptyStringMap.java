/*
 * A LinkedMultiValueMap whose add drops values that CommonUtil.isBlank rejects; only add filters,
 * so put and set still store blank values.
 */
package com.dorviro.util;

public class NonEmptyStringMap extends org.springframework.util.LinkedMultiValueMap<String, String> {

    @Override
    public void add(String key, String value) {
        if (!CommonUtil.isBlank(value)) {
            super.add(key, value);
        }
    }
}
