/*
 * Loads image files as memory-bounded bitmaps and writes results back. Decoding is two-pass:
 * decodeScaled reads only the bounds from one stream, picks a sample size with
 * calculateInSampleSize, then decodes from a second stream over the same file. loadRotatedImage
 * adds the EXIF rotation, cropAndScale fits a bitmap to a target size, compressToFile and
 * resizeFileInPlace save to disk, and insertImageToMediaStore registers a saved JPEG with the
 * media provider.
 */
package com.dorviro.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtil {

    private static int defaultOrientation = -1;

    /**
     * The sample size starts as the shorter side over the requested size, then rises until the
     * decoded pixel count is at most twice the requested area. E.g. 4000x3000 at 1000x1000:
     * round(3000/1000)=3 and 12,000,000/9 is under 2,000,000, so 3. A panorama of 8000x1000 starts
     * at 1 and rises to 2, where 8,000,000/4 no longer exceeds the cap.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / reqHeight);
            } else {
                inSampleSize = Math.round((float) width / reqWidth);
            }

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases
            // this sampleSize by height. This should be augmented with the
            // sampleSize by width to ensure the desired scaling factors.
            float totalPixels = width * height;
            // 2 times of the requirement
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    //读取图像的旋转的角度
    private static int readExifRotation(File imageFile) throws IOException {
        int degree = 0;
        ExifInterface exifInterface = new ExifInterface(imageFile.getAbsolutePath());
        // 读取图片中相机方向信息
        int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        // Only the three pure rotations map to degrees; flipped, transposed, normal and missing
        // tags all give 0.
        switch (ori) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
        }
        return degree;
    }


    public static Bitmap loadImage(Context context, File imageFile) {
        // The maximum edge length comes from an integer resource.
        return loadRotatedImage(context, imageFile,
                context.getResources().getInteger(IntConfigIds.photo_max_size));
    }

    public static Bitmap loadRotatedImage(Context context, File imageFile, int defaultMaxLen) {
        // Returns null for a missing file or any decode error; an EXIF read failure only means no
        // rotation is applied.
        if (imageFile == null || !imageFile.exists())
            return null;
        try {
            int degree = 0;
            Bitmap bitmap;
            try {
                degree = readExifRotation(imageFile);
            } catch (Throwable e) {
                // note that this may fail on some devices, so we force set it
                // to portrait mode. 
            }

            bitmap = decodeFileRotated(context, imageFile, defaultMaxLen);
            if (null == bitmap) {
                return bitmap;
            }
            // rotateBitmap may recycle the decoded bitmap and return a new one.
            return rotateBitmap(bitmap, degree);
        } catch (Exception err) {
            Log.w("ImageUtil", err);
            return null;
        }
    }


    /**
     * Needs two independent streams over the same data because the bounds pass consumes the first.
     * The requested size is square, so the sample size follows the shorter side.
     */
    public static Bitmap decodeScaled(Context context,
                                      InputStream sizeInputStream,
                                      InputStream decodeInputStream,
                                      int defaultMaxLen) {
        
		/* 获取原图的长宽,还可以进行OOM判断 */
        final BitmapFactory.Options sizeOption = new BitmapFactory.Options();
        sizeOption.inJustDecodeBounds = true;/* 读取原图的长宽 */
        // With inJustDecodeBounds the call returns null and only fills outWidth and outHeight.
        BitmapFactory.decodeStream(sizeInputStream, null, sizeOption);
        final int sampleSize = calculateInSampleSize(sizeOption, defaultMaxLen, defaultMaxLen);
        final BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = sampleSize;
        opt.inPurgeable = true;//将内存空间分配在本地。这一项是在API Level 11之前才有效
        // RGB_565 takes 2 bytes per pixel instead of 4 and drops alpha.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;

        return BitmapFactory.decodeStream(decodeInputStream, null, opt);
    }

    /**
     * A rotation of 0 or 360 returns the same bitmap. Otherwise the source is recycled after a
     * successful rotate, so callers must stop using it; if the rotated copy cannot be made, e.g.
     * out of memory, the unrotated source is returned intact.
     */
    private static Bitmap rotateBitmap(Bitmap srcBitmap, int degree) {
        if (degree != 0 && degree != 360) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap bm = null;
            try {
                bm = Bitmap.createBitmap(srcBitmap, 0, 0,
                        srcBitmap.getWidth(), srcBitmap.getHeight(),
                        matrix, false);
            } catch (Throwable err) {
                return srcBitmap;
            }
            srcBitmap.recycle();
            return bm;
        } else
            return srcBitmap;
    }

    /**
     * Scale and crop a image to set size
     *
     * @param srcBitmap  source image
     * @param degree     source image rotation
     * @param targetSize target image size
     * @return adjusted image
     */
    public static Bitmap cropAndScale(Bitmap srcBitmap, Integer degree, int[] targetSize) {
        if (srcBitmap == null)
            return null;
        if (null == degree)
            degree = 0;

        final int sw = srcBitmap.getWidth();
        final int sh = srcBitmap.getHeight();
        final int dw = targetSize[0];
        final int dh = targetSize[1];
        // The two products compare aspect ratios without division: cmp1 > cmp2 means the source is
        // taller than the target shape (sh/sw > dh/dw). targetSize needs at least two entries,
        // width then height.
        final int cmp1 = sh * dw;
        final int cmp2 = sw * dh;
        // Only an unrotated image may skip the matrix: an exact size returns the source itself,
        // and an aspect ratio within 1% is stretched straight to the target. E.g. 1000x1000 to
        // 500x505: the difference of 5,000 is under 0.01*1000*505 = 5,050.
        if (degree == 0) {
            if (sw == dw && sh == dh) {
                return srcBitmap;
            }

            if (cmp1 == cmp2) {
                return Bitmap.createScaledBitmap(srcBitmap, dw, dh, false);
            }

            final double errRatio = 0.01;
            if (Math.abs(cmp1 - cmp2) < errRatio * (sh * dh)) {
                return Bitmap.createScaledBitmap(srcBitmap, dw, dh, false);
            }
        }

        final Matrix matrix = new Matrix();
        float scale, dx = 0, dy = 0;
        // Scales to fill the target on the tighter side and crops the excess equally from both
        // ends of the other. E.g. 1000x2000 into 500x500: scale 0.5 and dy = (2000-1000)/2 = 500,
        // so the middle 1000x1000 region is cut and scaled to 500x500.
        if (cmp1 > cmp2) {
            scale = dw / (float) sw;
            dy = (sh - dh / scale) * 0.5f;
        } else {
            scale = dh / (float) sh;
            dx = (sw - dw / scale) * 0.5f;
        }
        matrix.setScale(scale, scale);
        matrix.postRotate(degree);

        // Adding .4 before truncation rounds offsets with a fraction of 0.6 or more up. A nonzero
        // degree is applied in this same createBitmap call.
        final Bitmap tmp = Bitmap.createBitmap(
                srcBitmap, (int) (dx + .4f), (int) (dy + .4f), (int) (sw - 2 * dx), (int) (sh - 2 * dy),
                matrix, false);

        return tmp;
    }

    /**
     * The file must already exist, because its size is read here. Coordinates are stored only when
     * hasLonLat is set. nowTime is in milliseconds; the added and modified dates take it in seconds.
     */
    public static Uri insertImageToMediaStore(Context context,
                                              String imagePath,
                                              String title,
                                              String filename,
                                              String description,
                                              long nowTime,
                                              int orientation,
                                              boolean hasLonLat,
                                              double lat, double lon) {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, description);

        values.put(MediaStore.Images.Media.DATE_ADDED, nowTime / 1000);
        values.put(MediaStore.Images.Media.DATE_TAKEN, nowTime);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, nowTime / 1000);

        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");//Mime类型

        values.put(MediaStore.Images.Media.ORIENTATION, orientation);

        File file = new File(imagePath);

        // The bucket id is the hash of the lowercased parent path, so files in one folder share a
        // bucket; the display name is the lowercased folder name.
        String folder = file.getParentFile().toString().toLowerCase();
        String folderName = file.getParentFile().getName().toLowerCase();
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, folder.hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, folderName);

        values.put(MediaStore.Images.Media.SIZE, file.length());

        if (hasLonLat) {
            values.put(MediaStore.Images.Media.LATITUDE, lat);//纬度
            values.put(MediaStore.Images.Media.LONGITUDE, lon);//经度
        }

        values.put(MediaStore.MediaColumns.DATA, imagePath);

        // Returns the new row's URI, or null if the provider rejects the insert.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;
    }

    /**
     * Writes a sampled JPEG copy at quality 100 into fileDir, named by the current time in
     * milliseconds, and returns its absolute path; an undecodable source raises IOException.
     */
    public static String compressToFile(Context context, String imagePath,
                                        int defaultMaxLen, File fileDir) throws IOException {

        File saveFile = new File(fileDir, System.currentTimeMillis() + ".jpg");
        FileOutputStream fileOutputStream = null;

        SkipInputStream sizeInStream = null, decodeInStream = null;
        try {
            sizeInStream = new SkipInputStream(new FileInputStream(imagePath));
            decodeInStream = new SkipInputStream(new FileInputStream(imagePath));
            Bitmap thumb = decodeScaled(context, sizeInStream, decodeInStream, defaultMaxLen);
            if (null == thumb)
                throw new IOException("Cannot decode image: " + imagePath);
            fileOutputStream = new FileOutputStream(saveFile);
            thumb.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

            // The decoded bitmap carries no EXIF data, so the source's rotation is copied as a tag
            // onto the new file instead of rotating the pixels.
            final int orientation = readExifRotation(new File(imagePath));
            if (orientation != 0)
                writeExifRotation(saveFile, orientation);

            thumb.recycle();
        } finally {
            CommonUtil.closeInputStream(sizeInStream);
            CommonUtil.closeInputStream(decodeInStream);
            CommonUtil.closeOutputStream(fileOutputStream);
        }
        return saveFile.getAbsolutePath();
    }

    /**
     * Null arguments return silently. The image is loaded with its EXIF rotation applied, cropped
     * and scaled to targetSize, and written back over the same file as PNG whatever its extension.
     */
    public static void resizeFileInPlace(Context context, File srcImageFile, int[] targetSize)
            throws FileNotFoundException {
        if (null == context)
            return;
        if (null == srcImageFile)
            return;

        if (null == targetSize)
            return;

        FileOutputStream fileOutputStream = null;
        try {
            Bitmap bitmap = loadImage(context, srcImageFile);
            bitmap = cropAndScale(bitmap, 0, targetSize);
            fileOutputStream = new FileOutputStream(srcImageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            bitmap.recycle();
        } finally {
            CommonUtil.closeOutputStream(fileOutputStream);
        }
    }

    /**
     * Degrees other than 90, 180 and 270 are written as the undefined orientation; saveAttributes
     * rewrites the file.
     */
    private static void writeExifRotation(File imageFile, int degree) throws IOException {
        ExifInterface exifInterface = new ExifInterface(imageFile.getAbsolutePath());
        int ori = ExifInterface.ORIENTATION_UNDEFINED;
        switch (degree) {
            case 90:
                ori = ExifInterface.ORIENTATION_ROTATE_90;
                break;
            case 180:
                ori = ExifInterface.ORIENTATION_ROTATE_180;
                break;
            case 270:
                ori = ExifInterface.ORIENTATION_ROTATE_270;
                break;
        }
        exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, Integer.toString(ori));
        exifInterface.saveAttributes();
    }

    /**
     * Decodes a sampled bitmap without rotating it; loadRotatedImage applies the rotation. Both
     * streams are closed in finally, while a missing file throws before the try.
     */
    public static Bitmap decodeFileRotated(Context context, File imageFile, int defaultMaxLen)
            throws FileNotFoundException {
        final SkipInputStream sizeInStream, decodeInStream;
        sizeInStream = new SkipInputStream(new FileInputStream(imageFile));
        decodeInStream = new SkipInputStream(new FileInputStream(imageFile));
        try {
            return decodeScaled(context, sizeInStream, decodeInStream, defaultMaxLen);
        } finally {
            CommonUtil.closeInputStream(sizeInStream);
            CommonUtil.closeInputStream(decodeInStream);
        }
    }

}
