package com.dorviro.util;

public class NonEmptyStringMap extends org.a.d.g<String, String> {

    /**
     * Entries whose value CommonUtil.isBlank reports are dropped without error.
     */
    @Override
    public void a(String key, String value) {
        if (!CommonUtil.isBlank(value)) {
            super.a(key, value);
        }
    }
}
