/*
 * Builds the HTTP client used for image downloads. The static factory reads the timeout from
 * resources and the proxy from app settings, then wires plain and SSL schemes into a pooled,
 * thread-safe connection manager. The constructor is private, so instances come only from
 * createImageHttpClient.
 */
package com.dorviro.ep.gateway;

import android.content.Context;

import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;

import org.apache.http.HttpHost;
import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ImageHttpClient extends DefaultHttpClient {

    /**
     * Private, so every instance gets the parameters and connection manager set up by the factory
     * below.
     */
    private ImageHttpClient(ClientConnectionManager conman, HttpParams params) {
        super(conman, params);
    }

    public static ImageHttpClient createImageHttpClient() {
        final HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, "UTF-8");

        // The application context is used here only to read the integer timeout resource.
        Context app = EpisodeApplication.getAppContext();
        // The resource is in seconds. For example, 10 becomes 10000 ms. It is used for both the
        // connect timeout and the read timeout.
        int defaultImageHttpTimeout = app.getResources().getInteger(
                R.integer.http_timeout_image_seconds);
        //note: use system standard timeout unit - millisecond
        HttpConnectionParams.setConnectionTimeout(params, defaultImageHttpTimeout * 1000);
        HttpConnectionParams.setSoTimeout(params, defaultImageHttpTimeout * 1000);
        // Skips the liveness check before a pooled connection is reused, which saves a round trip
        // per request.
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        HttpConnectionParams.setSocketBufferSize(params, 8192);

        // A null proxy leaves the route parameters untouched, so requests connect directly.
        final HttpHost proxy = EpisodeApplication.settings.getProxy();

        if (proxy != null) {
            ConnRouteParams.setDefaultProxy(params, proxy);
        }

        // Plain sockets serve port 80 and SSL sockets serve port 443.
        final SchemeRegistry schemeRegistry = new SchemeRegistry();

        schemeRegistry
                .register(new Scheme("HTTP", PlainSocketFactory
                        .getSocketFactory(), 80));

        schemeRegistry
                .register(new Scheme("HTTPS", SSLSocketFactory
                        .getSocketFactory(), 443));

        // The thread-safe manager pools connections, so one client can serve several loader
        // threads at once.
        ClientConnectionManager conman = new ThreadSafeClientConnManager(
                params, schemeRegistry);

        return new ImageHttpClient(conman, params);
    }
}
