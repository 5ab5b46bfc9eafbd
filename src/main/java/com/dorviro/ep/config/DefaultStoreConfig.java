/*
 * Supplies a fixed configuration: the REAL server environment and the GOOG_PLAY store. It reports
 * itself as enabled and uses no HTTP proxy, returning null from getProxy.
 */
package com.dorviro.ep.config;

import com.dorviro.ep.MarketStore;
import com.dorviro.ep.ServerEnvironment;

import org.apache.http.HttpHost;

public class DefaultStoreConfig implements StoreConfig {

    @Override
    public ServerEnvironment getEnvironment() {
        return ServerEnvironment.REAL;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public MarketStore getStore() {
        return MarketStore.GOOG_PLAY;
    }

    @Override
    public HttpHost getProxy() {
        return null;
    }

}
