/*
 * Notification calls: reading unread counts, changing one alert setting, and marking a promotion
 * as read.
 */
package com.dorviro.ep.api;

import com.dorviro.ep.model2.UnreadCounts;
import com.dorviro.ep.gateway.ApiClient;
import com.dorviro.ep.task.AlertType;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.HttpClientFactory;

import java.util.HashMap;
import java.util.Locale;

import org.springframework.util.MultiValueMap;

public class NotificationApi {

	public static UnreadCounts getUnreadStatus() {
		return ApiClient.executeRequest("/get_unread_status", null, UnreadCounts.class);
	}

	public static void updateAlertSetting(AlertType alertType, String fieldValue) {
		// The setting key is the AlertType constant's name lower-cased with Locale.ROOT. The time
		// zone is the hour offset with a forced sign: 9 gives "+9", -5 gives "-5" and 0 gives
		// "+0".
		final MultiValueMap requestParams = HttpClientFactory.createMap(alertType.name().toLowerCase(Locale.ROOT), fieldValue,
				"time_zone", String.format("%+d", CommonUtil.getTimeZoneOffsetHours()));

		ApiClient.executeRequest("/update_alert_setting", requestParams, HashMap.class);
	}
	
    public static void markPromotionRead(String promotionId) {
    	final MultiValueMap requestParams = HttpClientFactory.createMap("id", promotionId);
        ApiClient.executeRequest("/read_promotion", requestParams, HashMap.class);
    }


}
