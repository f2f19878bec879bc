package com.welterix.welterix.network.core;

import android.graphics.Bitmap;

/**
 * Image counterpart of AsyncHttpClient; the bitmap arrives through the handler, not as a return
 * value.
 */
public interface AsyncImageDownloader {

    /**
     * Downloads the specified image.
     * @param theURLToDownload The URL to the image to download.
     * @param handler Completion handler for the request
     */
    public void getBitmap(String theURLToDownload, HttpResponseHandler<Bitmap> handler);
}
