/*
 * Builds Spring RestTemplate clients that share one static request factory, one static converter
 * list and the app-wide Gson used for JSON. newClient fills the two caches on first use:
 * initHttpConfig picks a java.net-based factory on Gingerbread and newer or an Apache
 * HttpClient-based one below it, with connect and read timeouts taken from the
 * http_timeout_seconds integer resource, and initConverters builds the converter chain around
 * Gson. Because the factory is cached, a proxy set later only takes effect if initHttpConfig runs
 * again. createMap and addValues build multi-valued parameter maps.
 */
package com.dorviro.util;

import android.content.Context;
import android.os.Build;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerPNames;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;

public class HttpClientFactory {

    /**
     * Request factory shared by every RestTemplate from newClient; null until initHttpConfig runs,
     * and replaced each time initHttpConfig is called again.
     */
    private static org.springframework.http.client.ClientHttpRequestFactory httpParams = null;

    private static Gson gson;

    /**
     * Lazily builds Gson on first call. initConverters calls initGson directly, so an instance
     * fetched here before the first newClient is replaced by an equally configured one that the
     * converters then share.
     */
    public static Gson getGson() {
        if (gson == null) {
            initGson();
        }
        return gson;
    }

    /**
     * Converter chain set on every new RestTemplate; built once by initConverters.
     */
    private static List<org.springframework.http.converter.HttpMessageConverter<?>> converters = null;
    /**
     * Optional HTTP proxy read by initHttpConfig; it must be set before the first newClient call,
     * since the factory is cached after that.
     */
    public static HttpHost proxy = null;

    /**
     * The same timeoutMs is passed to both setConnectTimeout and setReadTimeout, e.g. 30 s gives 30000 for each.
     */
    private static org.springframework.http.client.SimpleClientHttpRequestFactory newRequestConfig(HttpHost proxy, int timeoutMs) {
        org.springframework.http.client.SimpleClientHttpRequestFactory factory = new org.springframework.http.client.SimpleClientHttpRequestFactory();
        if (proxy != null) {
            // Only the host name and port of the HttpHost are used; the proxy type is always HTTP
            // whatever scheme the HttpHost holds.
            factory.setProxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxy.getHostName(), proxy.getPort())));
        }
        factory.setConnectTimeout(timeoutMs);
        factory.setReadTimeout(timeoutMs);
        return factory;
    }

    /**
     * Reads the varargs as key, value, key, value; with allowEmptyValues false a NonEmptyStringMap
     * drops blank values, and both map kinds keep insertion order.
     */
    public static org.springframework.util.MultiValueMap<String, String> createMap(boolean allowEmptyValues, String... values) {
        org.springframework.util.MultiValueMap<String, String> map = allowEmptyValues ? new org.springframework.util.LinkedMultiValueMap<String, String>() : new NonEmptyStringMap();
        // A null array gives an empty map.
        if (values != null) {
            // The body's i++ moves i onto the value and the header's i++ onto the next key, so
            // pairs never shift; an odd trailing key is dropped, e.g. with 5 values the pairs are
            // (0,1) and (2,3) and index 4 is ignored, while 0 or 1 values add nothing.
            for (int i = 0; i <= values.length - 2; i++) {
                map.add(values[i++], values[i]);
            }
        }
        return map;
    }

    public static org.springframework.util.MultiValueMap<String, String> createMap(String... values) {
        return createMap(true, values);
    }

    /**
     * Creates a new rest template.
     * @param context Android context
     * @return new rest template.
     */
    public static synchronized org.springframework.web.client.RestTemplate newClient(Context context) {
        // Both caches are filled on the first call; the method is synchronized so two threads
        // making their first call do not build them twice.
        if (httpParams == null) {
            initHttpConfig(context);
        }
        if (converters == null) {
            initConverters();
        }
        // The false argument keeps RestTemplate from registering its default converters, so only
        // the list set next is used.
        org.springframework.web.client.RestTemplate rest = new org.springframework.web.client.RestTemplate(false, httpParams);
        rest.setMessageConverters(converters);
        return rest;
    }

    /**
     * Registers plain http on port 80 and https on 443 with the default socket factories and wraps
     * them in a thread-safe pooled connection manager, so one client can serve parallel requests.
     */
    private static HttpClient createApacheClient(HttpHost proxy) {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        HttpParams params = new BasicHttpParams();
        params.setParameter(ConnManagerPNames.MAX_TOTAL_CONNECTIONS, 30);
        params.setParameter(ConnManagerPNames.MAX_CONNECTIONS_PER_ROUTE, new ConnPerRouteBean(30));
        // These calls write the same two parameter keys set just above, so the limits in effect
        // are 100 connections in total and 5 per route.
        ConnManagerParams.setMaxTotalConnections(params, 100);
        ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(5));
        ThreadSafeClientConnManager connMan = new ThreadSafeClientConnManager(params, registry);
        HttpClient httpClient = new DefaultHttpClient(connMan, params);
        // The proxy becomes the default route proxy for every request this client sends.
        if (proxy != null) {
            httpClient.getParams().setParameter(
                    ConnRoutePNames.DEFAULT_PROXY,
                    proxy
            );
        }
        return httpClient;
    }

    /**
     * Adds each value under the same name, so one key can hold several entries; a null array adds
     * nothing, and through a NonEmptyStringMap blank values are skipped.
     */
    public static void addValues(org.springframework.util.MultiValueMap<String, String> map, String name, String[] values) {
        if (values != null) {
            for (String value : values) {
                map.add(name, value);
            }
        }
    }

    /**
     * Builds the chain once. When reading a response RestTemplate takes the first converter in
     * list order that accepts the type, so string, form and byte converters get first pick before
     * the JSON ones.
     */
    private static synchronized List<org.springframework.http.converter.HttpMessageConverter<?>> initConverters() {
        if (converters == null) {
            converters = new ArrayList<org.springframework.http.converter.HttpMessageConverter<?>>();
            // Strings are read and written as UTF-8, and UTF-8 is the only charset this converter
            // offers.
            Charset UTF_8 = Charset.forName("UTF-8");
            converters.add(new org.springframework.http.converter.StringHttpMessageConverter(UTF_8, Arrays.asList(UTF_8)));
            converters.add(new FormHttpMessageConverter());
            converters.add(new ByteArrayHttpMessageConverter());
            // Recreates gson, so both JSON converters share the instance getGson returns from now
            // on.
            initGson();
            converters.add(new org.springframework.http.converter.json.GsonHttpMessageConverter(gson));
            converters.add(new org.springframework.http.converter.ResourceHttpMessageConverter());
            // Must stay last: its canRead accepts every class and media type, so it would catch
            // reads meant for any converter placed after it.
            converters.add(new JsonBodyConverter(gson));
        }
        return converters;
    }

    /**
     * Pre-Gingerbread path: the same timeout for connect and read, with requests going through the
     * pooled Apache client from createApacheClient.
     */
    private static org.springframework.http.client.HttpComponentsClientHttpRequestFactory createLegacyConfig(HttpHost proxy, int timeoutMs) {
        final org.springframework.http.client.HttpComponentsClientHttpRequestFactory factory = new org.springframework.http.client.HttpComponentsClientHttpRequestFactory(createApacheClient(proxy));
        factory.setConnectTimeout(timeoutMs);
        factory.setReadTimeout(timeoutMs);
        return factory;
    }

    public static void initHttpConfig(Context context) {
        // GINGERBREAD is API 9; from there the java.net-based factory is used, below it the Apache
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // The resource holds seconds and the factories take milliseconds, e.g. 20 becomes
            // 20000; the proxy field is read at this moment.
            httpParams = newRequestConfig(proxy, context.getResources().getInteger(IntConfigIds.http_timeout_seconds) * 1000);
        } else {
            httpParams = createLegacyConfig(proxy, context.getResources().getInteger(IntConfigIds.http_timeout_seconds) * 1000);
        }
    }

    private static void initGson() {
        // Field names map to lower case with underscores, e.g. userName becomes user_name; null
        // fields are written out instead of omitted, and @GsonExclude fields are skipped.
        gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).serializeNulls()
                .setExclusionStrategies(new GsonExclusionStrategy()).create();
    }
}
