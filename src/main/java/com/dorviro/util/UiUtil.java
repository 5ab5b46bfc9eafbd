/*
 * Collects UI helpers: dp-to-pixel conversion, SDK level checks, screen size, soft keyboard
 * control, switching between two views with animations, cursor placement and opening URLs. Density
 * and screen size are read from the first Resources or Context passed in and kept in static fields
 * for the rest of the process, so later configuration changes such as rotation are not seen.
 * Showing and hiding the keyboard log and swallow any error, while toggleKeyboard lets errors
 * through.
 */
package com.dorviro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;

public class UiUtil {

    /**
     * Negative means not read yet; the first dpToPx call of either overload caches the display
     * density from its Resources.
     */
    private static float density = -1;

    /**
     * Rounds to the nearest pixel, e.g. 10.5 dp at density 1.5 is 15.75, returned as 16.
     */
    public static int dpToPx(float dpValue, Resources res) {
        if (density < 0) {
            density = res.getDisplayMetrics().density;
        }
        return Math.round(density * dpValue);
    }

    /**
     * Int overload with the same shared cache: 10 dp at density 1.5 gives exactly 15.
     */
    public static int dpToPx(int dpValue, Resources res) {
        if (density < 0) {
            density = res.getDisplayMetrics().density;
        }
        return Math.round(density * dpValue);
    }

    /**
     * Each check compares the running SDK_INT with an API level, inclusive.
     */
    public static boolean supportsApi8() {
        return Build.VERSION.SDK_INT >= 8;
    }
    public static boolean supportsApi9() {
        return Build.VERSION.SDK_INT >= 9;
    }
    public static boolean supportsApi11() {
        return Build.VERSION.SDK_INT >= 11;
    }
    public static boolean supportsApi12() {
        return Build.VERSION.SDK_INT >= 12;
    }

    /**
     * Cached on the first getScreenSize call; every later caller gets the same Point object, so
     * changing its fields changes what all callers see.
     */
    private static Point screenSize;

    public static synchronized Point getScreenSize(Context context) {
        if (screenSize == null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // SDK 13 and up use Display.getSize, older levels the deprecated width and height
            // getters.
            screenSize = CommonUtil.getSdkVersion() >= 13 ? new ModernDisplaySize().getDisplaySize(display)
                    : new LegacyDisplaySize().getDisplaySize(display);
        }
        return screenSize;
    }

    /**
     * A null view does nothing; the keyboard is hidden for v's window token, so v must be attached
     * to a window to have one.
     */
    public static void hideKeyboard(Context context, View v) {
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Throwable e) {
            Log.w("UiUtil", "hide keyboard failed", e);
        }
    }

    public static void showKeyboard(Context context, View v, ResultReceiver receiver) {
        try {
            // The soft keyboard is requested only while the hardware keyboard is hidden, so a
            // device with an open hardware keyboard gets none; SHOW_IMPLICIT lets the system
            // decline.
            int keyboardHidden = context.getResources().getConfiguration().hardKeyboardHidden;
            if (keyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // When given, the receiver gets the input method's report on whether the keyboard
                // was shown.
                if (receiver != null) {
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT, receiver);
                } else {
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        } catch (Throwable e) {
            Log.w("UiUtil", "show keyboard failed", e);
        }
    }

    public static void showKeyboard(Context context, View v) {
        showKeyboard(context, v, null);
    }

    /**
     * SHOW_FORCED with HIDE_IMPLICIT_ONLY flips the keyboard between shown and hidden.
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * A zero id skips that view's animation; either way the hidden view ends GONE and the shown
     * view VISIBLE.
     */
    public static void switchViewsAnimated(Context context, View viewToShow, View viewToHide, int animShowId, int animHideId) {
        if (animShowId != 0) {
            Animation showAnim = AnimationUtils.loadAnimation(context, animShowId);
            viewToShow.startAnimation(showAnim);
        }
        if (animHideId != 0) {
            Animation hideAnim = AnimationUtils.loadAnimation(context, animHideId);
            viewToHide.startAnimation(hideAnim);
        }
        viewToHide.setVisibility(View.GONE);
        viewToShow.setVisibility(View.VISIBLE);
    }

    /**
     * With animate set, the platform fade_out and fade_in are used; without it the swap is
     * immediate.
     */
    public static void switchViews(Context context, View viewToShow, View viewToHide, boolean animate) {
        if (animate) {
            Animation hideAnim = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);
            viewToHide.startAnimation(hideAnim);
            Animation showAnim = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
            viewToShow.startAnimation(showAnim);
        }
        viewToHide.setVisibility(View.GONE);
        viewToShow.setVisibility(View.VISIBLE);
    }

    /**
     * Requests a visible soft keyboard state for the hosting activity's window; the fragment must
     * be attached for getActivity to return it.
     */
    public static void setKeyboardMode(Fragment fragment) {
        fragment.getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public static void moveCursorToEndOnFocus(EditText editText) {
        editText.setOnFocusChangeListener(new CursorToEndFocusListener(editText));
    }

    public static boolean openUrl(String url, Activity activity) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final List<ResolveInfo> browserActivities =
                activity.getApplicationContext().getPackageManager().queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY);
        if (browserActivities.isEmpty()) {
            if (url.startsWith("market://")) {
                Uri webUri=Uri.parse(url.replaceFirst("market://","https://play.google.com/store/apps/"));
                activity.startActivity(new Intent(Intent.ACTION_VIEW, webUri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
            return false;
        }
        activity.startActivity(i); return true;
    }


}
