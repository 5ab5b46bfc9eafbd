/*
 * Alert settings that UpdateAlertTask sends through NotificationApi.updateAlertSetting.
 */
package com.dorviro.ep.task;

public enum AlertType
{
	ALL_ALERTS,
	CHAT_PREVIEW_ON,
	NEW_FRIEND_ALERT,
	MY_PROFILE_ALERT,
}
