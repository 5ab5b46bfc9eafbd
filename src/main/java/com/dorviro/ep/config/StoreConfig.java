/*
 * Lists the settings a build supplies: the server environment, whether it is enabled, the target
 * store, and an optional HTTP proxy host.
 */
package com.dorviro.ep.config;

import com.dorviro.ep.MarketStore;
import com.dorviro.ep.ServerEnvironment;

import org.apache.http.HttpHost;

public interface StoreConfig {
    public ServerEnvironment getEnvironment();
    public boolean isEnabled();
    public MarketStore getStore();
    public HttpHost getProxy();
}
