/*
 * Supplies the Apache HTTP client that UrlImageDownloader asks for once per download.
 */
package com.dorviro.util.image;

import org.apache.http.impl.client.AbstractHttpClient;

public interface HttpClientProvider {
	public AbstractHttpClient createHttpClient();
}
