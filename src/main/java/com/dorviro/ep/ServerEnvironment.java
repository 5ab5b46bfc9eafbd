package com.dorviro.ep;

/**
 * The constructor takes baseUrl, appId, host, port, gcmSenderId, altUrl, noticeUrl, inviteUrl.
 * Entries must follow that argument order, not the field order. When the system property ep.server
 * is set, e.g. "http://127.0.0.1:8080,127.0.0.1:8765", every URL keeps its path on that base URL
 * (the venue search's URL too, through onLocal(url)) and the chat host and port are the ones after
 * the comma.
 */
public enum ServerEnvironment {


    /**
     * DEV is the only environment that skips vendor SDK init in EpisodeApplication.
     */
    DEV(
        "http://dev-app.company.example",
        "YOUR_DEV_APP_ID",
        "dev.company.example",
        8765,
        "YOUR_GCM_SENDER_ID",
        "http://dev-app.company.example", "http://dev-app.company.example/notice.m",
        "http://dev-app.company.example/d"
    ),
    TEST(
        "http://test-app.company.example",
        "YOUR_TEST_APP_ID",
        "test-app.company.example",
        8765,
        "YOUR_GCM_SENDER_ID",
        "http://test-app.company.example:8888", "https://app.example/notice.m",
        "http://test-app.company.example/d"
    ),
    REAL(
        "https://app.example",
        "YOUR_APP_ID",
        "b.app.example",
        80,
        "YOUR_GCM_SENDER_ID",
        "http://app.example:8888", "https://app.example/notice.m",
        "http://www.app.example/d"
    ),
    /**
     * Same as REAL except that baseUrl uses http instead of https.
     */
    REAL_HTTP(
        "http://app.example",
        "YOUR_APP_ID",
        "b.app.example",
        80,
        "YOUR_GCM_SENDER_ID",
        "http://app.example:8888", "https://app.example/notice.m",
        "http://www.app.example/d"
    );

    public final String baseUrl;
    public final String host;
    public final int port;
    public final String gcmSenderId;
    public final String appId;
    public final String altUrl;
    public final String noticeUrl;
    /**
     * The app's download link sent in invitations.
     */
    public final String inviteUrl;

    private ServerEnvironment(
        String baseUrl, String appId, String host, int port, String gcmSenderId, String altUrl, String noticeUrl,
        String inviteUrl) {

        String[] local = System.getProperty("ep.server", "").split(",");
        this.baseUrl = onLocal(baseUrl, local);
        this.appId = appId;
        this.host = local.length == 2 ? local[1].substring(0, local[1].lastIndexOf(':')) : host;
        this.port = local.length == 2 ? Integer.parseInt(local[1].substring(local[1].lastIndexOf(':') + 1)) : port;
        this.gcmSenderId = gcmSenderId;
        this.altUrl = onLocal(altUrl, local);
        this.noticeUrl = onLocal(noticeUrl, local);
        this.inviteUrl = onLocal(inviteUrl, local);
    }

    /**
     * url with its scheme, host and port replaced by the local base URL, or url itself when no
     * local server is set.
     */
    private static String onLocal(String url, String[] local) {
        return local.length == 2 ? local[0] + url.replaceFirst("^[a-z]+://[^/]*", "") : url;
    }

    /**
     * onLocal for a URL outside the environments (the venue search), by the ep.server setting.
     */
    public static String onLocal(String url) {
        return onLocal(url, System.getProperty("ep.server", "").split(","));
    }
}
