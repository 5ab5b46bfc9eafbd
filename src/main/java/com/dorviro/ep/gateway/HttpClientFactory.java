/*
 * Gives the image library a new ImageHttpClient on every createHttpClient call; no client is
 * cached or shared here.
 */
package com.dorviro.ep.gateway;

import org.apache.http.impl.client.AbstractHttpClient;

import com.dorviro.util.image.HttpClientProvider;

/**
 * Provides {@link ImageHttpClient} instances.
 */
public class HttpClientFactory implements HttpClientProvider {

    @Override
    public AbstractHttpClient createHttpClient() {

        AbstractHttpClient httpClient = ImageHttpClient.createImageHttpClient();

        return httpClient;
    }
}
