/*
 * Listens for incoming SMS broadcasts while registered by an activity and picks out a four-digit
 * code. A message counts only if its sender, reduced to digits, contains one of the sender numbers
 * in resources. A match fires a NameEvent with the code on the injected EventManager and stops
 * other receivers from getting the broadcast.
 */
package com.dorviro.ep.gateway;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.google.inject.Inject;
import com.dorviro.ep.R;
import com.dorviro.ep.ui.event.NameEvent;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import roboguice.RoboGuice;
import roboguice.event.EventManager;

/**
 * Receiver for SMS code checking
 */
public class SmsCodeReceiver  extends BroadcastReceiver {
    @Inject EventManager      evManager;

    List<String> senderNumbers;

    public SmsCodeReceiver(Activity ctx) {
        super();
        RoboGuice.injectMembers(ctx, this);

        // The configured numbers are compared as substrings against digit-only sender addresses.
        this.senderNumbers = Arrays.asList(
                ctx.getResources().getStringArray(R.array.sms_sender_num));
    }

    /**
     * The filter's action is the same one onReceive checks before reading any extras.
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter(
                "android.provider.Telephony.SMS_RECEIVED");
        // High priority so this receiver gets the message before others.
        filter.setPriority(999);

        return filter;
    }

    /**
     * Null becomes an empty string; for example "+1 (23) 4-5" becomes "12345".
     */
    private String digitsOnly(String src) {
        if (src == null) {
            return "";
        }

        // strip out non digits.
        src = src.replaceAll("\\D", "");
        return src;
    }

    // multiple candidates.
    private boolean matchesSender(String[] senderIds) {
        // Both the raw and the display address are tried, and any configured number contained in
        // either counts as a match.
        for (String senderId : senderIds) {
            for (String num : senderNumbers) {
                if (senderId.contains(num)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!intent.getAction().equals("android.provider.Telephony.SMS_RECEIVED")) {
            return;
        }

        Bundle bundle = intent.getExtras();
        SmsMessage[] msgs = null;

        if (bundle != null) {
            // Retrieve the SMS Messages received
            Object[] pdus = (Object[]) bundle.get("pdus");
            msgs = new SmsMessage[pdus.length];

            // For every SMS message received
            for (int i = 0; i < pdus.length; i++) {
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

                // for filter sender, convert stripped phone# and not.
                String senderId = msgs[i].getOriginatingAddress();
                String senderNum = msgs[i].getDisplayOriginatingAddress();

                // Messages from other senders are skipped without affecting the rest of the batch.
                if (!matchesSender(new String[]{digitsOnly(senderId), digitsOnly(senderNum)}) ) {
                    continue;
                }

                // Check for a vaild code pattern
                String msgBody = msgs[i].getDisplayMessageBody();
                // One leading character, four captured digits, one character, whitespace, then
                // text: for "[1234] code" the group is "1234".
                Pattern pattern = Pattern.compile("^.(\\d{4}).\\s.+");
                Matcher matcher = pattern.matcher(msgBody);

                // find is anchored by ^, so the code must sit right after the first character of
                // the body.
                if (matcher.find()) {
                    String group1 = matcher.group(1);

                    NameEvent ev = new NameEvent(group1);
                    evManager.fire(ev);
                    // consume this broadcast so other broadcast receivers don't get it.
                    abortBroadcast();
                    // Stops after the first code, so at most one event is fired per broadcast.
                    break;
                }
            }
        }
    }


}
