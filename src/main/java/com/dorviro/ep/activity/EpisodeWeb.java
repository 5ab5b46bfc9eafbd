/*
 * Shows web content in an in-app WebView, choosing source and request method from the WebMode
 * extra. createIntent sets only the mode, while createNewsIntent also adds the link and an
 * optional promotion id for the custom news mode. onCreate sets the action bar title from the
 * mode, configures the WebView, then loads the page. The two news modes POST the device id and
 * language, and ABOUT issues a plain GET. Opening a custom news link with a promotion id also
 * queues a background request to mark that promotion read.
 */
package com.dorviro.ep.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.ApiClient;
import com.dorviro.ep.gateway.NotificationHelper;
import com.dorviro.ep.service.BackRequestData;
import com.dorviro.ep.service.BackRequestService;
import com.dorviro.ep.service.RequestType;
import com.dorviro.util.CommonUtil;

import java.util.HashMap;

import org.apache.http.util.EncodingUtils;

import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

public class EpisodeWeb extends BaseActivity {

    public static Intent createIntent(Context ctx, WebMode mode) {
        Intent i = new Intent(ctx, EpisodeWeb.class);
        i.putExtra("mode", mode);
        return i;
    }

    public static Intent createNewsIntent(Context ctx, String url, String promoId) {
        Intent i = new Intent(ctx, EpisodeWeb.class);
        i.putExtra("mode", WebMode.EPISODE_NEWS_CUSTOM).putExtra("news_link", url);
        if (!CommonUtil.isBlank(promoId)) {
            i.putExtra("promo_id", promoId);
        }
        return i;
    }

    @InjectView(R.id.loading_view)
    View loadingView;

    @InjectView(R.id.wv)
    WebView webView;

    /**
     * Read from the "mode" extra, so every intent opening this activity must carry one; onCreate
     * dereferences it for the title.
     */
    @InjectExtra("mode")
    WebMode mode;

    String url;

    @Override
    public String getScreenName() {
        return "/about";
    }

    @Override
    public int getLayoutId() {
        return R.layout.a_webview_activity;
    }

    /**
     * Only the custom news mode clears the stored "promo_id" and "promo_url" prefs, and it does so
     * after the back press is handled.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mode == WebMode.EPISODE_NEWS_CUSTOM) {
            AppPrefs.removePrefs(EpisodeApplication.getAppContext(), new String[] {
                    "promo_id", "promo_url"
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initWebView must run before the switch below, so the settings and clients are in place
        // before the first load.
        getSupportActionBar().setTitle(mode.title);

        initWebView();

        NotificationHelper.postNotificationAsync(getApplicationContext(), "notice_link");

        switch (mode) {
        case EPISODE_NEWS:
            // EPISODE_NEWS and EPISODE_NEWS_CUSTOM POST the same form body, and ABOUT uses a GET
            // with no body.
            url = EpisodeApplication.settings.getEnvironment().noticeUrl;
            webView.postUrl(url, EncodingUtils.getBytes(buildPostData(), "utf-8"));
            break;
        case ABOUT:
            url = EpisodeApplication.settings.getEnvironment().baseUrl + "/about.m";
            webView.loadUrl(url);
            break;
        case EPISODE_NEWS_CUSTOM:
            url = getIntent().getStringExtra("news_link");
            webView.postUrl(url, EncodingUtils.getBytes(buildPostData(), "utf-8"));
            String promoId = getIntent().getStringExtra("promo_id");
            if (!CommonUtil.isBlank(promoId)) {
                markPromotionRead(promoId);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Builds a form body from the stored device id and the upper-cased language, for example "d1"
     * and "ko" give "device_id=d1&language=KO".
     */
    final String buildPostData() {
        StringBuilder sb = new StringBuilder();
        sb.append("device_id=")
                .append(AppPrefs.getStringPref(getApplicationContext(), "ep_device_id"))
                .append("&language=")
                .append(CommonUtil.getLanguage2().toUpperCase());
        return sb.toString();
    }

    /**
     * Hands the promotion id to BackRequestService as a SET_READ_PROMOTION request, so marking it
     * read happens outside this activity.
     */
    private void markPromotionRead(String promoId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("promo_id", promoId);

        BackRequestService.enqueue(getApplicationContext(), new BackRequestData(
                RequestType.SET_READ_PROMOTION, params));
    }

    private void initWebView() {
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is on and the cache is off, so each load goes to the network; requests use
        // the same user agent as ApiClient.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webSettings.setUserAgentString(ApiClient.USER_AGENT);

        webView.setWebChromeClient(new EpisodeWebChromeClient(this));
        webView.setWebViewClient(new EpisodeWebViewClient(this));

        webView.setBackgroundColor(getResources().getColor(R.color.background));

    }
}
