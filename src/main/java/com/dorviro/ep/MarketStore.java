/*
 * Store variants, each carrying a store name, a store URL and a host string.
 */
package com.dorviro.ep;

public enum MarketStore {
    /**
     * Several entries share one URL and host, and the entries with empty strings carry neither.
     */
    GOOG_PLAY("android_market", "market://details?id=com.dorviro.ep", "www.app.example/d"),

    T_STORE("t_store", "http://m.tstore.co.kr/userpoc/r.jsp?p=YOUR_TSTORE_PRODUCT_ID", "www.app.example/t"),
    OLLEH_MARKET("olleh_market", "", ""),
    OZ_MARKET("oz_market", "", ""),

    SAMSUNG_APPS("samsung_apps", "market://details?id=com.dorviro.ep", "www.app.example/d"),
    LG_SMARTWORD("lg_smartworld", "", ""),

    AMAZON("amazon", "http://www.amazon.com/gp/mas/dl/android?asin=YOUR_AMAZON_ASIN", "www.app.example/d"),
    NAVER("naver", "market://details?id=com.dorviro.ep", "www.app.example/d"),
    GET_JAR("getjar", "http://getjar.com/mobile/YOUR_GETJAR_APP_ID/episode", "www.app.example/d");

    public final String storeName;
    public final String storeUrl;
    public final String storeHost;

    private MarketStore(String storeName, String storeUrl, String storeHost) {
        this.storeName = storeName;
        this.storeUrl = storeUrl;
        this.storeHost = storeHost;
    }
}
