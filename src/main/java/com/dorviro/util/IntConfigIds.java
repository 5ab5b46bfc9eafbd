/*
 * Holds int ids of integer resources, read with Resources.getInteger as HttpClientFactory does for
 * http_timeout_seconds. The constants are only ids; the limits, periods and sizes they refer to
 * live in the resources, so changing a value means changing the resource, not this class.
 */
package com.dorviro.util;

public final class IntConfigIds {

    public static final int abs__max_action_buttons = 2131427328;
    public static final int cache_clear_date_diff_days = 2131427337;
    public static final int chat_text_length_max = 2131427343;
    public static final int default_circle_indicator_orientation = 2131427329;
    public static final int default_title_indicator_footer_indicator_style = 2131427330;
    public static final int default_underline_indicator_fade_delay = 2131427331;
    public static final int default_underline_indicator_fade_length = 2131427332;
    public static final int feed_comment_length_max = 2131427341;
    public static final int feed_text_length_max = 2131427342;
    public static final int ga_dispatchPeriod = 2131427338;
    public static final int group_name_max = 2131427339;
    public static final int http_timeout_image_seconds = 2131427334;
    /**
     * Read by HttpClientFactory.initHttpConfig as a number of seconds, used for both the connect
     * and the read timeout.
     */
    public static final int http_timeout_seconds = 2131427333;
    public static final int photo_max_size = 2131427336;
    public static final int photo_recheck_days = 2131427335;
    public static final int profile_status_length_max = 2131427340;
}
