/*
 * Downloads a server-stored group photo by POSTing its file name and size code to /read_photo.
 * BitmapResponseHandler decodes the response into a Bitmap and writes the cache file. A positive
 * last-update time makes the request conditional on If-Modified-Since. ServerPhoto creates
 * instances of this class as its downloader.
 */
package com.dorviro.ep.model;

import android.content.Context;
import android.graphics.Bitmap;

import com.dorviro.ep.EpisodeApplication;
import com.dorviro.ep.AppPrefs;
import com.dorviro.ep.gateway.ImageHttpClient;
import com.dorviro.ep.gateway.UiHelper;
import com.dorviro.util.CommonUtil;
import com.dorviro.util.image.ImageDownloader;
import com.dorviro.util.image.LoadCallback;
import com.dorviro.util.view.BitmapResponseHandler;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

 public class GroupBackgroundSource implements ImageDownloader{

  final String fileName;
  final ImageType size;
  /**
   * SimpleDateFormat is not thread-safe, so this single shared instance is used only inside
   * synchronized(format). It formats in the English locale for the HTTP date header.
   */
  static final SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
  // header keys
  static final String HEADER_KEY_MODIFIED_SINCE = "If-Modified-Since";
  static final String HEADER_KEY_CACHE_CONTROL = "Cache-Control";
  // header values
  static final String HEADER_VAL_CACHE_CONTROL = "max-age=0";


   
   public GroupBackgroundSource(String fileName, ImageType size) {
    this.fileName = fileName;
    this.size = size;
  }

  @Override
  public String getImageKey() {
    // Appends the ImageType to the file name, so the same file at two sizes gets separate cache
    // keys.
    return "gp_"+this.fileName+size;
  }

  @Override
  public boolean isValidForDownload() {
    return !CommonUtil.isBlank(this.fileName);
  }

  public int getMaxSize() {
    return this.size.maxSize;
  }

  public int[] getCacheImageSizeInPx(final Context context) {
   return UiHelper.resolveSize(context, this.size.dispalyDp);
  }

  @Override
  public Bitmap download(Context context, long lastUpdateTime, File targetCacheFile,
      LoadCallback loadCallback) {
    // Only null is rejected here; a blank name would still reach the server, so callers check
    // isValidForDownload first.
    if(fileName==null){
      throw new NullPointerException();
    }
    try{
      
        HttpPost httpPost = new HttpPost(EpisodeApplication.settings.getEnvironment().baseUrl+"/read_photo");;
        // lastUpdateTime is taken as epoch milliseconds by Date. When it is positive, max-age=0
        // plus If-Modified-Since asks for the image only if it changed; 0 sends an unconditional
        // request.
        if (lastUpdateTime > 0) {
          httpPost.addHeader(HEADER_KEY_CACHE_CONTROL, HEADER_VAL_CACHE_CONTROL);
          synchronized (format) {
            httpPost.addHeader(HEADER_KEY_MODIFIED_SINCE, format.format(new Date(lastUpdateTime)));
          }
        }
        
        // client ID
        httpPost.addHeader("Episode-agent", "Episode-android");
        httpPost.addHeader("ep-version", "1");
        
        // filename, size
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("filename", fileName));
        nameValuePairs.add(new BasicNameValuePair("size", size.sizeParam));
      
        // The device ID is read from preferences under "ep_device_id" and may be absent.
        nameValuePairs.add(new BasicNameValuePair("device_id", AppPrefs.getStringPref(context, "ep_device_id")));
        
        httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf8"));
        
        HttpClient httpClient = ImageHttpClient.createImageHttpClient();
        
        // The handler gets the cache file, key, max size and pixel size, so decoding and cache
        // writing both happen inside execute.
        ResponseHandler<Bitmap> bitmapResponseHandler = new BitmapResponseHandler(context, targetCacheFile, getImageKey(), this.getMaxSize(), getCacheImageSizeInPx(context));
        
        Bitmap result = httpClient.execute(httpPost, bitmapResponseHandler);
        
        return result;
      
    } catch(IOException e){
      // download() declares no checked exceptions, so the IOException is rethrown unchanged
      // through rethrow; callers still receive the original IOException.
      throw rethrow(e);
    }
  }

  // propagates the checked exception unchanged without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original Throwable is thrown as-is. The
    // RuntimeException return type only lets callers write "throw rethrow(e)"; nothing is ever
    // returned.
    throw (T) thrown;
  }


}
