/*
 * Sends HTTP GET, POST and JSON POST requests and image downloads through one Volley RequestQueue,
 * and reports each outcome to the caller's HttpResponseHandler. The constructor builds the queue
 * and an ImageLoader backed by a small in-memory bitmap cache. Each request method checks its
 * arguments, wraps the handler in Volley listeners, sets a 5000 ms initial timeout, enqueues the
 * request and returns at once. Results arrive later through the handler: the response text or
 * bitmap goes to OnResponse, and Volley's error message goes to OnFailure.
 */
package com.welterix.welterix.network.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.welterix.welterix.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class VolleyHttpClient implements AsyncHttpClient, AsyncImageDownloader {

    private static String TAG=VolleyHttpClient.class.getSimpleName();

    private Context context;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    @Inject
    public VolleyHttpClient(Context context) {

        // A null Context fails fast here instead of failing later inside Volley.
        if (context ==null)
            throw new IllegalArgumentException("android.content.Context is required for Volley");
        else
            this.context=context;

        // Volley.newRequestQueue creates and starts the queue, so requests added later run on its
        // worker threads; by Volley's default, their callbacks are delivered on the main thread.
        requestQueue = Volley.newRequestQueue(context);

        imageLoader =  new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
                    // An LruCache with the default unit size counts entries, so it holds at most
                    // 20 bitmaps keyed by the string ImageLoader passes in; adding a 21st evicts
                    // the least recently used one.
                    private final LruCache<String, Bitmap>
                            cache = new LruCache<String, Bitmap>(20);

                    @Override
                    public Bitmap getBitmap(String url) {
                        return cache.get(url);
                    }

                    @Override
                    public void putBitmap(String url, Bitmap bitmap) {
                        cache.put(url, bitmap);
                    }
                });
    }




    /**
     * Performs a GET http request.
     * @param url An absolute URL for the request
     * @param handler Completion handler for the request
     */
    @Override
    public void getString(String url, final HttpResponseHandler<String> handler){

        // A url rejected by StringUtils.NullOrWhiteSpace, or a null handler, throws
        // IllegalArgumentException on the caller's thread before anything is queued.
        if (StringUtils.NullOrWhiteSpace(url))
            throw new IllegalArgumentException("url is required for create http request");

        if (handler==null)
            throw new IllegalArgumentException("handler is required for manage response");

        StringRequest stringRequest =new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handler.OnResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Volley's error message can be null, so OnFailure may receive null.
                        handler.OnFailure(error.getMessage());
                    }
                }
        );

        //Setting the retry policy to 5 seconds
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Adding the request to the queue is the step that sends it; the method returns before any
        // response, and the response reaches the handler later through the listeners above.
        requestQueue.add(stringRequest);

    }

    /**
     * Performs a POST http request.
     * @param url An absolute URL for the request
     * @param handler Completion handler for the request
     */
    @Override
    public void postString(String url, final HttpResponseHandler<String> handler){

        if (StringUtils.NullOrWhiteSpace(url))
            throw new IllegalArgumentException("url is required for create http request");

        if (handler==null)
            throw new IllegalArgumentException("handler is required for manage response");

        StringRequest stringRequest =new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handler.OnResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handler.OnFailure(error.getMessage());
                    }
                }
        ){

            // Replaces the request headers with only Content-Length: 0, which declares an empty
            // body because this POST sends no parameters.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> params = new HashMap<String, String>();
                params.put("Content-Length","0");
                return params;


            }

        };

        //Setting the retry policy to 5 seconds
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);

    }

    /**
     * Downloads the specified image.
     * @param theURLToDownload The URL to the image to download.
     * @param handler Completion handler for the request
     */
    @Override
    public void getBitmap(String theURLToDownload, final HttpResponseHandler<Bitmap> handler){

        // The argument checks match the string requests. ImageLoader.get must then run on the main
        // thread, and on a cache hit the bitmap is delivered synchronously inside that call.
        if (StringUtils.NullOrWhiteSpace(theURLToDownload))
            throw new IllegalArgumentException("url is required for create http request");

        if (handler==null)
            throw new IllegalArgumentException("handler is required for manage response");


        // When the image is not cached, ImageLoader first calls onResponse with isImmediate true
        // and a null bitmap, then again with the bitmap; only the bitmap reaches OnResponse.
        imageLoader.get(theURLToDownload,
                        new ImageLoader.ImageListener() {
                            @Override
                            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                                if (isImmediate && response.getBitmap() == null)
                                    return;
                                // This line is reached with a cached bitmap on the immediate call,
                                // or with the downloaded bitmap later, so the handler is called
                                // once per request.
                                handler.OnResponse(response.getBitmap());

                            }

                            @Override
                            public void onErrorResponse(VolleyError error) {
                                handler.OnFailure(error.getMessage());

                            }
                        });

    }

    /**
     * Performs a POST http request. includes a json parameter
     * @param url An absolute URL for the request
     * @param handler Completion handler for the request
     */
    @Override
    public void postJson(String url, final String jsonBody, final HttpResponseHandler<String> handler){

        if (StringUtils.NullOrWhiteSpace(url))
            throw new IllegalArgumentException("url is required for create http request");

        // Unlike postString, a request without a body is refused: jsonBody goes through the same
        // check as url.
        if (StringUtils.NullOrWhiteSpace(jsonBody))
            throw new IllegalArgumentException("jsonBody is required for create http request");

        if (handler==null)
            throw new IllegalArgumentException("handler is required for manage response");

        StringRequest stringRequest =new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        handler.OnResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handler.OnFailure(error.getMessage());
                    }
                }
        ){

            // With Volley's default params encoding this yields application/json; charset=UTF-8.
            // getBody encodes with the same getParamsEncoding, so the declared charset and the
            // bytes match.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=" + getParamsEncoding();
            }

            @Override
            public byte[] getBody() throws AuthFailureError {

                byte[] body = null;
                try {
                    // If that charset is unsupported, the stack trace is printed and null is
                    // returned, so the request is sent without a body.
                    body = jsonBody.getBytes(getParamsEncoding());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return body;
            }

        };

        //Setting the retry policy to 5 seconds
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(stringRequest);

    }

}
