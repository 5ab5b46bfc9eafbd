package com.dorviro.ep;

/**
 * The constructor takes baseUrl, appId, host, port, gcmSenderId, altUrl, noticeUrl. Entries must
 * follow that argument order, not the field order.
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
        "http://dev-app.company.example", "http://dev-app.company.example/notice.m"
    ),
    TEST(
        "http://test-app.company.example",
        "YOUR_TEST_APP_ID",
        "test-app.company.example",
        8765,
        "YOUR_GCM_SENDER_ID",
        "http://test-app.company.example:8888", "https://app.example/notice.m"
    ),
    REAL(
        "https://app.example",
        "YOUR_APP_ID",
        "b.app.example",
        80,
        "YOUR_GCM_SENDER_ID",
        "http://app.example:8888", "https://app.example/notice.m"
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
        "http://app.example:8888", "https://app.example/notice.m"
    );

    public final String baseUrl;
    public final String host;
    public final int port;
    public final String gcmSenderId;
    public final String appId;
    public final String altUrl;
    public final String noticeUrl;

    private ServerEnvironment(
        String baseUrl, String appId, String host, int port, String gcmSenderId, String altUrl, String noticeUrl) {

        this.baseUrl = baseUrl;
        this.appId = appId;
        this.host = host;
        this.port = port;
        this.gcmSenderId = gcmSenderId;
        this.altUrl = altUrl;
        this.noticeUrl = noticeUrl;
    }
}
