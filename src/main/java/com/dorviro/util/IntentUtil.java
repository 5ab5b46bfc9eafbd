/*
 * Builds intents for picking a gallery image, taking a camera photo, opening location settings and
 * sending mail, and turns a picked image's result back into a File. pickImage and takePhoto start
 * an activity for a result; the caller later hands the returned Intent to getImageFileFromIntent,
 * or after takePhoto reads the File it got back, because the camera writes to that path. Content
 * from two gallery provider URI prefixes is copied into CacheManager's secret directory, while
 * other URIs are resolved to a file path through a MediaStore query.
 */
package com.dorviro.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Random;

public class IntentUtil {

    public static File getImageFileFromIntent(Activity activity, Intent data) {
        File file = null;
        // Both data and its URI are dereferenced, so a result Intent without a data URI cannot be
        // passed here.
        Uri uri = data.getData();
        // check if gallery
        if (uri.toString().startsWith("content://com.google.android.gallery3d.provider/picasa")
                || uri.toString().startsWith("content://com.android.gallery3d.provider/picasa")) {
            // For these two provider prefixes the image is copied through an input stream into a
            // new file instead of being looked up by path.
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                inputStream = activity.getContentResolver().openInputStream(uri);
                // The file name comes from CacheManager.getTempName fed with the current time in
                // milliseconds.
                file = new File(CacheManager.getSecretDir(activity), CacheManager.getTempName("" + System.currentTimeMillis()));
                outputStream = new FileOutputStream(file);
                org.springframework.util.FileCopyUtils.copy(inputStream, outputStream);
            } catch (Throwable e) {
                Log.w("IntentUtil", "IntentUtil.getFileFromImageLibrary:", e);
                // On any failure a partly written file is closed and deleted and null is returned;
                // the finally block still closes both streams.
                if (file != null && file.exists()) {
                    CommonUtil.closeOutputStream(outputStream);
                    file.delete();
                }
                file = null;
            } finally {
                CommonUtil.closeInputStream(inputStream);
                CommonUtil.closeOutputStream(outputStream);
            }
        } else {
            // Asks for the image's data column, which holds its path, plus orientation, which is
            // not read.
            String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.ImageColumns.ORIENTATION };
            Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                String filePath = null;
                // When several rows come back the last row's path wins; with no rows filePath
                // stays null and the method returns null.
                while (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
                if (filePath != null) {
                    file = new File(filePath);
                }
            }
        }
        return file;
    }

    /**
     * Names the file with a random number from 0 to 99 plus .jpg in the secret directory and
     * deletes any existing file of that name, so the camera writes to an empty path.
     */
    private static File createImageFile(Context context) {
        File file = new File(CacheManager.getSecretDir(context), new Random().nextInt(100) + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        return file;
    }

    /**
     * Opens the system picker on the internal image store; the result reaches the activity's
     * onActivityResult with requestCode.
     */
    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setType("vnd.android.cursor.dir/image");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same picker, but the result goes to the fragment's onActivityResult.
     */
    public static void pickImage(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        intent.setType("vnd.android.cursor.dir/image");
        fragment.startActivityForResult(intent, requestCode);
    }

    private static Intent createCaptureIntent(Context context) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    /**
     * Throws CacheException when no installed activity can handle image capture, so callers must
     * catch it before relying on a camera.
     */
    private static Intent resolveCaptureIntent(Context context) throws CacheException {
        Intent intent = createCaptureIntent(context);
        List<?> list = context.getPackageManager().queryIntentActivities(intent, 0);
        if (CommonUtil.isCollectionEmpty(list)) {
            throw new CacheException();
        }
        return intent;
    }

    /**
     * The capture intent is checked first, so no existing file is deleted when no camera app is
     * present; EXTRA_OUTPUT points the camera at the returned File, so the caller reads that File
     * when the result arrives.
     */
    public static File takePhoto(Activity activity, int requestCode) throws CacheException {
        Intent intent = resolveCaptureIntent(activity);
        File file = createImageFile(activity);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, requestCode);
        return file;
    }

    /**
     * Fragment variant; it uses the hosting activity for the package and cache lookups, so the
     * fragment must be attached.
     */
    public static File takePhoto(Fragment fragment, int requestCode) throws CacheException {
        Intent intent = resolveCaptureIntent(fragment.getActivity());
        File file = createImageFile(fragment.getActivity());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        fragment.startActivityForResult(intent, requestCode);
        return file;
    }

    /**
     * Opens the system location source settings screen; no result is expected.
     */
    public static void openLocationSettings(Activity activity) {
        activity.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    public static void openLocationSettings(Fragment fragment) {
        fragment.startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * The body is parsed as HTML, the message/rfc822 type limits the chooser to apps that take
     * mail, and the null chooser title leaves the system's default title.
     */
    public static void sendEmail(Activity activity, String mail, String subject, String content) {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
        i.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(content));
        i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{mail});
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(i, null));
    }
}
