/*
 * Background runnable that opens the first URL in the array, decodes only the image header to
 * learn its pixel size, and posts the width and height to the UI thread through
 * ImageSizeResultTask. It does blocking network I/O, so it must not run on the main thread.
 */
package com.bradavia.android.weixin.ui.frg;

import android.graphics.BitmapFactory;

import java.net.HttpURLConnection;
import java.net.URL;

class ImageSizeTask implements Runnable {
  final AppRecommendDetailFragment fragment;
  final String[] urlArray;


  ImageSizeTask(AppRecommendDetailFragment fragment, String[] urlArray) {
    this.fragment = fragment;
    this.urlArray = urlArray;
  }

  @Override
  public void run() {
    HttpURLConnection connection = null;
    try {
      BitmapFactory.Options options = new BitmapFactory.Options();
      // Only element 0 is read. An empty array throws here, and the catch block just logs it.
      String url = urlArray[0];
      URL loadUrl = new URL(url);
      connection = (HttpURLConnection) loadUrl.openConnection();
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      // With inJustDecodeBounds set, decodeStream fills outWidth and outHeight without allocating
      // pixel memory for the bitmap.
      options.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(connection.getInputStream(), null, options);
      final int width = options.outWidth;
      final int height = options.outHeight;
      // Height is passed before width. If the fragment is detached, getActivity() returns null,
      // and the resulting exception is only logged.
      this.fragment.getActivity().runOnUiThread(new ImageSizeResultTask(this, height, width));
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (connection != null) {
        connection.disconnect();
      }
    }
  }

}
