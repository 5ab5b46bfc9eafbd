/*
 * Gathers static helpers used across the app: building bundles, lists and maps from varargs,
 * copying and deleting files, closing streams quietly, reading telephony and locale facts, copying
 * to the clipboard, adding launcher shortcuts, and turning text into spans for links, colour and
 * bold. buildLinkIntent builds a share-link intent through the private builder method, which
 * returns null on any failure, so callers only need a null check. Cached static state is the
 * lowercased device language, re-read by refreshLanguage, and the maps-library probe result that
 * hasGoogleMapsApi keeps after its first call.
 */
package com.dorviro.util;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.view.View;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

	/**
	 * Read once when the class loads, so it stays at the old value after a locale change until
	 * refreshLanguage runs.
	 */
	private static String language = Locale.getDefault().getLanguage().toLowerCase();

    /**
     * Group 2 is the colour literal passed to Long.decode and group 3 the styled text; the lazy
     * quantifiers end each match at the nearest closing tag, so adjacent tags on one line match
     * separately.
     */
    private static final Pattern COLOR_TAG_PATTERN = Pattern.compile("(<color=(.+?)>)(.+?)(</color>)");
    private static final Pattern BOLD_TAG_PATTERN = Pattern.compile("(<b>)(.+?)(</b>)");

    public static int getSdkVersion() {
        return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Returns null when the builder could not be made or reported itself invalid; otherwise
     * returns the builder's own intent.
     */
    public static Intent buildLinkIntent(Context context, String plainString, LinkTarget linkTarget) {
        KakaoLinkBuilder linkBuilder;
        linkBuilder = buildKakaoLink(context, plainString, linkTarget);
        return null == linkBuilder ? null : linkBuilder.build();
    }

    /**
     * Reads the varargs as key, value pairs: ("a","1","b") gives a=1 and drops the unpaired
     * trailing "b", because the loop stops once fewer than two items remain. A null array yields
     * an empty Bundle.
     */
    public static Bundle bundleOf(String... keysAndValues) {
        final Bundle bundle = new Bundle();
        if (null != keysAndValues) {
            for (int i = 0; i <= keysAndValues.length - 2; ) {
                // The two increments run left to right within the call, so the key is taken before
                // its value.
                bundle.putString(keysAndValues[i++], keysAndValues[i++]);
            }
        }
        return bundle;
    }

    /**
     * Creates or truncates todir/tofile and streams the bytes across in 4096-byte chunks,
     * returning the destination File. Any failure, checked or not, leaves as an unchecked throw
     * through rethrowUnchecked, and the streams are closed in finally on both paths.
     */
    public static File copyFile(File from, File todir, String tofile) {
        FileOutputStream fileOutputStream = null;
        FileInputStream fileInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        try {
            byte buf[] = new byte[4096];
            File to = new File(todir, tofile);
            fileOutputStream = new FileOutputStream(to);
            fileInputStream = new FileInputStream(from);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedInputStream = new BufferedInputStream(fileInputStream);

            int len;
            while ((len = bufferedInputStream.read(buf)) > 0) {
                bufferedOutputStream.write(buf, 0, len);
            }

            bufferedOutputStream.flush();

            return to;
        } catch (Exception e) {
            // The generic call lets a checked exception escape without a throws clause; the throw
            // keyword tells the compiler the method ends here.
            throw CommonUtil.<RuntimeException>rethrowUnchecked(e);
        } finally {
            closeOutputStream(fileOutputStream);
            closeInputStream(fileInputStream);
            closeOutputStream(bufferedOutputStream);
            closeInputStream(bufferedInputStream);
        }
    }

    /**
     * Returns a new mutable ArrayList holding the arguments in order; a null array throws when the
     * loop iterates it.
     */
    public static <T> List<T> listOf(T... objs) {
        ArrayList<T> list = new ArrayList<T>();
        for (T obj : objs) {
            list.add(obj);
        }
        return list;
    }

    public static void addShortcutWithResource(Context context, Intent intent, int iconRes, String iconTitle) {
        Parcelable shortcutIcon = android.content.Intent.ShortcutIconResource.fromContext(context, iconRes);
        addShortcut(context, intent, shortcutIcon, iconTitle);
    }

    /**
     * Sends the launcher install-shortcut broadcast. An icon that is a ShortcutIconResource goes
     * in the resource extra; any other Parcelable is put in the plain icon extra, which launchers
     * read as a bitmap.
     */
    public static void addShortcut(Context context, Intent intent, Parcelable shortcutIcon, String iconTitle) {
        Intent shortcutIntent = new Intent();
        shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_INTENT, intent);
        shortcutIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_NAME, iconTitle);
        if (shortcutIcon instanceof Intent.ShortcutIconResource) {
            shortcutIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_ICON_RESOURCE, shortcutIcon);
        } else {
            shortcutIntent.putExtra(android.content.Intent.EXTRA_SHORTCUT_ICON, shortcutIcon);
        }
        context.sendBroadcast(shortcutIntent);
    }

    public static void callNumber(Fragment fragment, String number) {
        // The string is parsed as a URI exactly as given, so it must already carry its scheme,
        // e.g. tel:5551234; ACTION_CALL places the call directly rather than opening the dialer.
        Intent i = new Intent(Intent.ACTION_CALL, Uri.parse(number));
        fragment.startActivity(i);
    }

    /**
     * Acts only on directories: a null or plain-file argument is left alone. Children are removed
     * first because File.delete fails on a non-empty directory, and delete results are ignored, so
     * anything left behind goes unreported.
     */
    public static void deleteRecursively(File file) {
        if (null == file || !file.isDirectory())
            return;
        // listFiles returns null on an I/O error, hence the check.
        File[] files = file.listFiles();
        if (null != files) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteRecursively(f);
                } else {
                    f.delete();
                }
            }
        }
        file.delete();
    }

    /**
     * Each close helper accepts null and logs a close failure instead of throwing it, so it can
     * sit in a finally block without hiding the exception already in flight.
     */
    public static void closeInputStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ex) {
                Log.w("mapleden", "close stream failed", ex);
            }
        }
    }

    public static void closeOutputStream(OutputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ex) {
                Log.w("mapleden", "close stream failed", ex);
            }
        }
    }

    public static void closeReader(Reader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (Exception ex) {
                Log.w("mapleden", "close reader failed", ex);
            }
        }
    }

    public static void closeWriter(Writer writer) {
        if (writer != null) {
            try {
                writer.close();
            } catch (Exception ex) {
                Log.w("mapleden", "close writer failed", ex);
            }
        }
    }

    public static boolean isScreenOn2(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager.isScreenOn();
    }

    /**
     * Scans every installed application's package name in turn; flag 0 asks for no extra metadata.
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        List<ApplicationInfo> packages;
        packages = context.getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo pkg : packages) {
            if (pkg.packageName.equals(pkgName))
                return true;
        }
        return false;
    }

    public static boolean isBlankText(CharSequence s) {
        // Whitespace-only text counts as blank, e.g. "  " gives true.
        return s == null || s.toString().trim().length() < 1;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() < 1;
    }

    public static boolean isCollectionEmpty(Collection collection) {
        return null == collection || collection.isEmpty();
    }

    public static boolean containsInt(int[] values, int v) {
        if (null != values) {
            for (int v0 : values) {
                if (v0 == v)
                    return true;
            }
        }
        return false;
    }

    /**
     * Collects per-platform metadata maps: an Android entry is always added, an iOS entry only
     * when the target supports it. The app name comes from the label resource id, so a label that
     * is not a resource makes getString throw, and like any other Throwable here that yields null.
     * A builder that fails its own isValid check is also turned into null.
     */
    private static KakaoLinkBuilder buildKakaoLink(Context context, String message, LinkTarget linkTarget) {
        KakaoLinkBuilder kakaoLinkBuilder;
        try {
            ArrayList<Map<String, String>> metaInfoArray = new ArrayList<Map<String, String>>();
            {
                Map<String, String> android = new HashMap<String, String>(4);
                android.put("os", "android");
                android.put("devicetype", "phone");
                android.put("installurl", linkTarget.androidInstallUrl);
                android.put("executeurl", linkTarget.androidExecuteUrl);
                metaInfoArray.add(android);
            }

            if (linkTarget.isIosSupported()) {
                Map<String, String> ios = new Hashtable<String, String>(4);
                ios.put("os", "ios");
                ios.put("devicetype", "phone");
                ios.put("installurl", linkTarget.iosInstallUrl);
                ios.put("executeurl", linkTarget.iosExecuteUrl);
                metaInfoArray.add(ios);
            }

            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            PackageInfo packageInfo = packageManager.getPackageInfo(applicationInfo.packageName, 0);
            String appName = context.getString(packageInfo.applicationInfo.labelRes);
            kakaoLinkBuilder = new KakaoLinkBuilder(
                    context,
                    "http://link.example/d",
                    context.getApplicationInfo().packageName,
                    packageInfo.versionName,
                    message,
                    appName,
                    metaInfoArray,
                    "UTF-8");
            kakaoLinkBuilder = kakaoLinkBuilder.isValid() ? kakaoLinkBuilder : null;
        } catch (Throwable err) {
            Log.w("mapleden", "kakao link gen failed", err);
            return null;
        }
        return kakaoLinkBuilder;
    }

    /**
     * Returns "" when the telephony call throws, otherwise whatever getLine1Number reports.
     */
    public static String getPhoneNumber(Context context) {
        String strPhoneNum = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            strPhoneNum = telephonyManager.getLine1Number();
        } catch (Throwable e) {
            Log.w("mapleden", "CommonUtil.readPhoneNum:", e);
        }

        return strPhoneNum;
    }

    /**
     * New HashMap
     */
    public static <K, V> Map<K, V> newHashMap() {
        return new HashMap<K, V>();
    }

    /**
     * New Map
     */
    public static <V> Map<String, V> mapOf(Object... objs) {
        // Pairs are read as key, value and keys go through toString, so a null key throws; that is
        // caught and logged, keeping the pairs stored before it. An odd trailing item is dropped.
        // The value cast is unchecked and performs no check here, so a wrong value type only
        // surfaces later at the caller.
        Map<String, V> map = newHashMap();
        if (null != objs) {
            try {
                for (int i = 0; i <= objs.length - 2; ) {
                    String key = objs[i++].toString();
                    V value = (V) objs[i++];
                    map.put(key, value);
                }
            } catch (Throwable err) {
                Log.w("mapleden", "newMap failed: wrong argument number?");
            }
        }
        return map;
    }

    public static boolean copyText(Context context, String txt) {
        // API 12 and above use android.content.ClipboardManager with ClipData; API 11 and below
        // fall back to android.text.ClipboardManager.
        return getSdkVersion() > 11 ?
                copyTextNew(context, txt) : copyTextLegacy(context, txt);
    }

    public static boolean isPhoneNumber(String number) {
        // The blank check runs first so length and contains never see null. Only strings of at
        // least seven characters without a long run of zeros reach the Patterns.PHONE match.
        return !isBlank(number) && number.length() > 6 && !number.contains("00000000000000000") && Patterns.PHONE.matcher(number).matches();
    }

    /**
     * 获取当前时区距UTC0的小时数
     */
    public static int getTimeZoneOffsetHours() {
        long time = System.currentTimeMillis();//获得系统时间.
        TimeZone zone = TimeZone.getDefault();
        int offset = zone.getOffset(time);//本地时区与格林尼治所在时区的差值
        TimeZone timezone = TimeZone.getTimeZone("UTC");
        int offsetFromUTC = timezone.getOffset(time);
        // The UTC zone's offset is always 0, so this equals the local offset, which already
        // includes daylight saving at the current instant.
        int tz_value = offset - offsetFromUTC;
        // Integer division truncates toward zero and drops partial hours: +5:30 (19,800,000 ms)
        // gives 5, and -3:30 gives -3.
        tz_value = tz_value / (1000 * 60 * 60);//化为小时
        return tz_value;
    }

    /**
     * Returns null both for a blank operator string and when the telephony call throws, so callers
     * need only one null check.
     */
    public static String getNetworkOperator2(Context context) {
        String networkOp = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            networkOp = telephonyManager.getNetworkOperator();
            if (CommonUtil.isBlank(networkOp))
                networkOp = null;
        } catch (Throwable err) {
            Log.w("mapleden", "CommonUtil.readPhoneNum:", err);
        }
        return networkOp;
    }

    /**
     * Returns false when no clipboard service is available; the clip label is fixed.
     */
    private static boolean copyTextNew(Context context, String txt) {
        android.content.ClipboardManager clipboardManager
                = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (null == clipboardManager)
            return false;
        ClipData clip = ClipData.newPlainText("Episode Text", txt);
        clipboardManager.setPrimaryClip(clip);
        return true;
    }

    public static boolean isEmailAddress(String s) {
        // A null argument throws here, unlike isPhoneNumber.
        return Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    /**
     * Linkify first adds plain URLSpans; each is then swapped for an anonymous subclass over the
     * same range, so tel: links open the dialer with the number filled in rather than going to the
     * default handler, and any click failure, such as no activity for the intent, is swallowed.
     */
    public static Spannable linkify(String text) {
        Spannable spannable = new SpannableStringBuilder(text);
        Linkify.addLinks(spannable,
                Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS | Linkify.MAP_ADDRESSES);
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        if (spans.length < 1)
            return spannable;
        for (URLSpan span : spans) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            if (start < 0 || end < 0)
                return spannable;
            String url = span.getURL();

            // The old span is removed before the new one is set so the range does not carry two
            // links.
            spannable.removeSpan(span);
            spannable.setSpan(new URLSpan(url) {
                @Override
                public void onClick(View widget) {
                    try {
                        if (url.startsWith("tel:")) {
                            Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                            widget.getContext().startActivity(i);
                        } else
                            super.onClick(widget);
                    } catch (Exception e) {
                    }
                }
            }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Prefers the SIM's country ISO and falls back to the network's when the SIM value is blank;
     * the result is uppercased, e.g. "us" becomes "US". Any throw, including a null from both
     * sources reaching toUpperCase, returns "".
     */
    public static String getCountryCode(Context context) {
        String strPhoneNum;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            strPhoneNum = telephonyManager.getSimCountryIso();
            if (isBlank(strPhoneNum))
                strPhoneNum = telephonyManager.getNetworkCountryIso();
            strPhoneNum = strPhoneNum.toUpperCase();
        } catch (Throwable e) {
            Log.w("mapleden", "CommonUtil.readPhoneCountryCode:", e);
            return "";
        }
        return strPhoneNum;
    }

    /**
     * Cache for hasGoogleMapsApi: mapsAvailable means something only once mapsChecked is true.
     */
    private static boolean mapsChecked = false;
    private static boolean mapsAvailable = false;
    private static CameraFacing cameraFacing = null;

    /**
     * Probes for the maps library class on the first call and returns the cached answer
     * afterwards; a missing class means not available.
     */
    public static boolean hasGoogleMapsApi() {
        if (mapsChecked)
            return mapsAvailable;

        try {
            Class.forName("com.google.android.maps.MapActivity");
            mapsAvailable = true;
        } catch (ClassNotFoundException e) {
            mapsAvailable = false;
        }
        mapsChecked = true;

        return mapsAvailable;
    }

    @SuppressWarnings("deprecation")
    private static boolean copyTextLegacy(Context context, String txt) {
        android.text.ClipboardManager clipboardManager
                = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (null == clipboardManager)
            return false;
        clipboardManager.setText(txt);
        return true;
    }


    /**
     * Turns <color=X>text</color> and <b>text</b> markup into spans on a builder with the tags
     * removed. The plain string text is kept in step with the builder: after each match the span
     * is set, the closing tag is deleted before the opening one so the opening tag's indices stay
     * valid, text gets the same edit, and a fresh matcher is started because all later indices
     * shifted. Colour runs first, so the bold pass sees text already stripped of colour tags.
     */
    public static SpannableStringBuilder applyMarkupSpans(String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        {
            Matcher matcher = COLOR_TAG_PATTERN.matcher(text);
            while (matcher.find()) {
                // Long.decode accepts 0x, # or decimal forms and intValue keeps the low 32 bits as
                // ARGB, e.g. #FF00FF00 decodes to 4278255360 and becomes opaque green; a malformed
                // value throws NumberFormatException out of this method.
                builder.setSpan(new ForegroundColorSpan(Long.decode(matcher.group(2)).intValue()),
                        matcher.start(3), matcher.end(3), 0);
                builder.delete(matcher.start(4), matcher.end(4));
                builder.delete(matcher.start(1), matcher.end(1));
                // replaceFirst uses the same pattern, so it edits the same first match the fresh
                // matcher found; quoteReplacement keeps $ and backslashes in the inner text
                // literal.
                text = text.replaceFirst(COLOR_TAG_PATTERN.toString(), Matcher.quoteReplacement(matcher.group(3)));
                matcher = COLOR_TAG_PATTERN.matcher(text);
            }
        }
        {
            Matcher matcher = BOLD_TAG_PATTERN.matcher(text);
            while (matcher.find()) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), matcher.start(2), matcher.end(2), 0);
                builder.delete(matcher.start(3), matcher.end(3));
                builder.delete(matcher.start(1), matcher.end(1));
                text = text.replaceFirst(BOLD_TAG_PATTERN.toString(), Matcher.quoteReplacement(matcher.group(2)));
                matcher = BOLD_TAG_PATTERN.matcher(text);
            }
        }

        return builder;
    }

    /**
     * language is set at class load, so the null branch is only a guard; call refreshLanguage
     * after a locale change to pick up the new value.
     */
    public static String getLanguage2() {
        if (null == language)
            refreshLanguage();
        return language;
    }

    public static synchronized void refreshLanguage() {
        language = Locale.getDefault().getLanguage().toLowerCase();
    }

    /**
     * Looks at the single most recent task and returns its top activity's class name only if it
     * starts with this app's package name; otherwise, or with no tasks, returns null.
     */
    public static String getTopActivityClassName(Context context) {
        String packageName = context.getPackageName();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningTaskInfo taskInfo : activityManager.getRunningTasks(1)) {
            if (taskInfo.topActivity.getClassName().startsWith(packageName)) {
                return taskInfo.topActivity.getClassName();
            }
        }
        return null;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At a call site T is inferred as RuntimeException and the erased cast performs no check,
        // so the original checked exception is thrown unchanged; the declared return value is
        // never produced.
        throw (T) thrown;
    }
}
