/*
 * Stand-in for the app's backend (REST, photos, chat) for local runs and tests.
 * An error reply in the shape EpRestApiError reads: a standard status plus
 * {"route":"<path without slash>","error":{"<field>":{"errno":"..","errmsg":".."}}}.
 */
package com.dorviro.stub.server;

import java.util.LinkedHashMap;
import java.util.Map;

final class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    final int status;
    final String key;
    final String errno;

    ApiError(int status, String key, String errno, String msg) {
        super(msg);
        this.status = status;
        this.key = key;
        this.errno = errno;
    }

    /** 400: bad or missing parameter. */
    static ApiError bad(String key, String msg) { return new ApiError(400, key, "1002", msg); }

    /** 401: no valid session (device_id) or unknown account. */
    static ApiError auth(String key, String msg) { return new ApiError(401, key, "1001", msg); }

    /** 403: not allowed; the app reads the field key (email, access_token, verification_code). */
    static ApiError forbidden(String key, String errno, String msg) { return new ApiError(403, key, errno, msg); }

    static ApiError forbidden(String key, String msg) { return forbidden(key, "1003", msg); }

    /** 410: the account has no usable Facebook token. */
    static ApiError fbToken() { return new ApiError(410, "access_token", "1020", "facebook token invalid"); }

    Map<String, Object> body(String route) {
        Map<String, Object> err = new LinkedHashMap<>();
        if (key != null) err.put(key, Map.of("errno", errno, "errmsg", String.valueOf(getMessage())));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("route", route);
        out.put("error", err);
        return out;
    }
}
