package com.dorviro.ep.gateway;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateUtils;
import android.widget.ImageView;

import com.b.a.c;
import com.b.a.e;
import com.droid4you.util.cropimage.CropImage;
import com.droid4you.util.cropimage.j;
import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.R;
import com.dorviro.ep.gateway.task.ContactSync;
import com.dorviro.ep.model.FbInfo;
import com.dorviro.ep.model.ImageType;
import com.dorviro.ep.model.ImageUrl;
import com.dorviro.ep.ui.event.ActionType;
import com.dorviro.ep.ui.dialog.MessageDialogFragment;
import com.dorviro.util.UiUtil;
import com.dorviro.util.image.ImageLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Static helpers for dialogs, toasts, crop launching, image loading and turning size specs into
 * pixel sizes.
 */
public class UiHelper {
    /**
     * for preventing multiple calculation of same resource
     * e.g screensize or wrap_content size.
     */
    public static int[] cachedSizes = new int[7];

    /**
     * store cached size
     * @return the size
     */
    private static int cacheSize(int id, int size) {
        // An id below -6 falls outside the array.
        cachedSizes[id * -1] = size;
        return size;
    }

    /**
     * create simple confirmation dialog.
     * button resource ids are fixed to ok/cancel
     */
    public static Dialog createConfirmDialog(Activity activity, int msgId, DialogInterface.OnClickListener okClickListener) {
        // Cancel has no listener, so it only dismisses the dialog.
        return new AlertDialog.Builder(activity)
                .setMessage(msgId)
                .setPositiveButton(android.R.string.ok, okClickListener)
                .setNegativeButton(android.R.string.cancel, null).create();
    }

    /**
     * create a dialog with indefinite progress-bar
     */
    public static Dialog createLoadingDialog(Context context) {
        // The caller shows and dismisses this dialog.
        android.app.ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage(context.getString(R.string.diag_text_loading));
        pd.setIndeterminate(true);
        return pd;
    }
    /**
     * create intent for cropping photo
     */
    private static Intent createCropIntent(Activity src, int aspectX, int aspectY, File tmpFile , j mode) {
        Intent i = new Intent(src, CropImage.class);
        i.putExtra("image-path", Uri.fromFile(tmpFile).getPath());
        // Aspect extras are added only when both values are positive. Otherwise the crop screen
        // gets neither.
        if (aspectX > 0 && aspectY > 0) {
            i.putExtra("aspectX", aspectX);
            i.putExtra("aspectY", aspectY);
        }

        // A null mode becomes j.OTHER, so "extra_mode" is always present.
        if (mode != null) {
            i.putExtra("extra_mode" , mode);
        }else{
            i.putExtra("extra_mode" , j.OTHER);
        }

        i.putExtra("scale", true);

        return i;
    }

    /**
     * Create {@link ContactSync}
     */
    public static ContactSync createContactSyncTask(FragmentActivity activity) {
        ContactSync task = new ContactSync(activity);
        task.setActivity(activity);
        task.setCancelable(false);
        return task;
    }

    /**
     * create message dialog for fb permission
     */
    public static MessageDialogFragment createFbPermissionDialog(Context context, int message) {
        return MessageDialogFragment.newConfirmInstance(context.getString(message), ActionType.ACTION_CONFIRM_FB_PERMISSION,
                null, context.getString(android.R.string.ok));
    }

    /**
     * launch crop Activity and getting return for the result
     */
    public static void startCropForResult(Activity source, int requestCode,
            int aspectX, int aspectY, File tmpFile , j mode) {
        // With a null tmpFile nothing is launched and no result arrives for requestCode.
        if (tmpFile != null) {
            Intent i = createCropIntent(source, aspectX, aspectY, tmpFile , mode);
            source.startActivityForResult(i, requestCode);
        }
    }

    /**
     * launch crop Activity and getting return for the result from the fragment's parent activity.
     */
    public static void startCropForFragment(Fragment source, int requestCode,
            int aspectX, int aspectY, File tmpFile , j mode ) {
        if (tmpFile != null) {
            // The fragment must be attached, since its activity builds the intent. Starting
            // through the fragment routes the result to the fragment.
            Intent i = createCropIntent(source.getActivity(), aspectX, aspectY, tmpFile ,mode);
            source.startActivityForResult(i, requestCode);
        }
    }

    public static void sendAppRequest(Activity activity, FbInfo fbInfo,
                                         ArrayList<String> fbIds, e listener) {
        c session =
                AppSession.createFbSession(fbInfo);
        Bundle params = new Bundle();
        params.putString("message", activity.getString(R.string.fb_app_request));

        // Joins the ids with commas; for example, ["11", "22"] gives "11,22". fbIds must hold at
        // least one id, because removing the trailing comma from an empty builder throws
        // StringIndexOutOfBoundsException.
        StringBuilder builder = new StringBuilder();
        for (String id : fbIds) {
            builder.append(id + ",");
        }

        // remove last ","
        builder.deleteCharAt(builder.length() - 1);
        params.putString("to", builder.toString());

        session.a(activity, "apprequests",
                params, listener);

    }

    /**
     * use {@link ImageLoader} and set callback for handling result.
     */
    public static void loadImageInto(Context context
            , ImageView imageView, String url, ImageType imageType
            , int placeholder) {

        ImageUrl imageUrl = new ImageUrl(url, imageType);

        // The placeholder is applied only on failure, and only when it is >= 0.
        ImageLoadCallback callback = new ImageLoadCallback(imageView, placeholder);

        ImageLoader.load(context
                , EpisodeApplication.getMainHandler(), imageUrl, callback);
    }

    /**
     * Toast short text
     */
    public static void showToast(String msg) {
        // Uses the application context, so no activity is needed or held. Toast.makeText has to
        // run on a thread with a Looper.
        android.widget.Toast.makeText(EpisodeApplication.getAppContext(), msg,
                android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast short text by using resource id
     */
    public static void showToastRes(int msg) {
        showToast(
                EpisodeApplication.getAppContext().getString(msg));
    }

    /**
     * Toast short error text
     */
    public static void showErrorToast(String msg) {
        android.widget.Toast.makeText(EpisodeApplication.getAppContext(), msg,
                android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast short error text by using resource id
     */
    public static void showErrorToastRes(int msg) {
        showErrorToast(
                EpisodeApplication.getAppContext().getString(msg));
    }

    /**
     * Toast Information text
     */
    public static void showInfoToast(String msg) {
        android.widget.Toast.makeText(EpisodeApplication.getAppContext(), msg,
                android.widget.Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast Information text by using resource id
     */
    public static void showInfoToastRes(int msg) {
        showInfoToast(
                EpisodeApplication.getAppContext().getString(msg));
    }

    /**
     * resolve size spec to actual size in pixel
     *
     * @param context for resource conversion
     * @param sizeSpec size spec {width, height}, each in dp or a negative flag
     */
    public static int[] resolveSize(Context context, int[] sizeSpec) {
        // sizeSpec needs at least two entries. Non-negative entries are dp and get converted to
        // px. Negative entries are flags that are resolved once and then cached, except height
        // flags that depend on the width.
        if (sizeSpec == null) {
            return null;
        }

        int width = sizeSpec[0];
        int height = sizeSpec[1];
        Resources res = context.getResources();

        if (width < 0) {
            width = getCachedSize(width);

            // is not cached yet.
            if (width == 0) {
                // A cached value of 0 reads as "not cached", so a flag that resolves to 0 is
                // recomputed on every call.
                switch (sizeSpec[0]) {
                    case -1 :
                        width = UiUtil.getScreenSize(context).x;
                        break;
                    // -3 and -4 give the same width: the screen width less 150dp. For a 1080px
                    // screen at density 3 this is 1080 - 450 = 630px.
                    case -3 :
                        width = UiUtil.getScreenSize(context).x
                                - UiUtil.dpToPx(150f, res);
                        break;
                    case -4 :
                        // sidebar width
                        width = UiUtil.getScreenSize(context).x
                                - UiUtil.dpToPx(150f, res);
                        break;

                    // Unknown negative ids fall back to 300, taken as px, not dp.
                    default:
                        width = 300;
                        break;
                }

                // cache created size
                cacheSize(sizeSpec[0], width);
            }
        } else {
            width = UiUtil.dpToPx(width, res);
        }

        if (height < 0) {
            height = (sizeSpec[1] == -3 || sizeSpec[1] == -6) ? 0 : getCachedSize(height);

            // is not cached yet.
            if (height == 0) {
                switch (sizeSpec[1]) {
                    case -2 :
                        height = UiUtil.getScreenSize(context).y;
                        break;
                    // Copies the width resolved above, so width must be resolved before height.
                    case -3 :
                        // same as width
                        height = width;
                        break;
                    case -6 :
                        //  5:12 (ratio for app content on slider)
                        height = 5 * width / 12;
                        break;
                    default:
                        height = 300;
                        break;
                }

                // cache created size
                if (sizeSpec[1] != -3 && sizeSpec[1] != -6) {
                    cacheSize(sizeSpec[1], height);
                }
            }
        } else {
            height = UiUtil.dpToPx(height, res);
        }

        return new int[] { width, height };
    }

    /**
     * Retrieve cached size spec
     *
     * @return 0 for unchached size
     */
    private static int getCachedSize(int sizeSpecId) {
        // Uses the same slot mapping as cacheSize.
        return cachedSizes[sizeSpecId * -1];
    }

    /**
     * Retrieve relative format time string from epoch timestamp string
     *
     * @param timestamp Unix epoch seconds
     */
    public static String formatRelativeTime(String timestamp) {
        if (timestamp == null) {
            return "";
        }

        // Fractional seconds are accepted, so "1.5" gives 1500 ms. Text that is not numeric throws
        // NumberFormatException.
        double ts = Double.parseDouble(timestamp) * 1000; // seconds to millisec

        // Abbreviated span relative to now, with second resolution.
        return DateUtils.getRelativeTimeSpanString((long) ts, System.currentTimeMillis(),
                DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }
}
