/*
 * Wraps every GET in an authorization header read from the "Login" preferences. It sends the
 * request on a lazily created queue that the image loader shares. Both success and HTTP error
 * responses go through bodyOf, so they are decoded the same way. The listeners then pass the body
 * and status to ApiResultCallback.getResult_Callback.
 */
package com.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * Authenticated GET through one shared Volley queue. The callback always gets a body and a status
 * code: the server's body and code for any answer, error codes included, and the body "error" with
 * code 0 when no response came back (no network, timeout), the same convention as the AsyncTask
 * helpers. Results are delivered on the main thread.
 */
public class VolleyUtils {

    /**
     * Same 60 second limit as the AsyncTask helpers; a GET is not retried.
     */
    private static final int TIMEOUT_MS = 60000;

    /**
     * Every printable ASCII character but the space, left as the app wrote it (its own escapes too).
     */
    private static final String URL_CHARACTERS = "!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~";

    /**
     * Created on first use by getRequestQueue and kept for the life of the process.
     */
    private static RequestQueue mRequestQueue;

    /**
     * Creates the shared queue for the application if it does not exist yet. GET_METHOD also
     * creates it on first use, so building an instance first is optional.
     */
    public VolleyUtils(Context context) {
        getRequestQueue(context);
    }

    /**
     * The app's one Volley queue, shared with VolleyImageRequestQueue.
     */
    static synchronized RequestQueue getRequestQueue(Context context) {
        if (mRequestQueue == null) {
            // Building the queue on the application context keeps it from holding on to whatever
            // activity first asked for it.
            mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Sends the GET with the "Authorization: VMEdu UserName:SessionId" header taken from the
     * "Login" preferences at the time of the call.
     */
    public static void GET_METHOD(Context context, final ApiResultCallback callback, String url) {
        SharedPreferences pref = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        // A missing user name or session id becomes an empty string, so the header is still sent,
        // with empty values on both sides of the colon.
        final String authorization = "VMEdu " + pref.getString("UserName", "") + ":"
                + pref.getString("SessionId", "");

        // A one-element array lets the anonymous request write the status code that the listener
        // reads. parseNetworkResponse runs on a Volley worker thread before onResponse is
        // delivered on the main thread, so the code is always set by the time it is read.
        final int[] statusCode = new int[1];
        // A space and non-ASCII characters go out as UTF-8 escapes, as Android's HTTP stack sends them.
        StringRequest request = new StringRequest(Request.Method.GET, Uri.encode(url, URL_CHARACTERS),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // With a null callback the request still runs, but its result is dropped.
                        if (callback != null) {
                            callback.getResult_Callback(response, statusCode[0]);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (callback == null) {
                            return;
                        }
                        NetworkResponse response = error.networkResponse;
                        // No NetworkResponse means no HTTP answer arrived at all, for example on a
                        // timeout or with no connection.
                        if (response == null) {
                            callback.getResult_Callback("error", 0);
                        } else {
                            // For HTTP errors such as 401 or 500 the caller gets the server's own
                            // body and code instead of "error".
                            callback.getResult_Callback(bodyOf(response), response.statusCode);
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", authorization);
                return headers;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                statusCode[0] = response.statusCode;
                return Response.success(bodyOf(response), HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        // The arguments are a 60 s timeout, 0 retries and a backoff multiplier of 1, which is
        // unused because there are no retries.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        // Answers depend on the member's progress, so they are never served from Volley's cache.
        request.setShouldCache(false);
        getRequestQueue(context).add(request);
    }

    /**
     * Decodes the body in the charset the server names, UTF-8 when it names none.
     */
    private static String bodyOf(NetworkResponse response) {
        // A response without data decodes to an empty body rather than failing.
        if (response.data == null) {
            return "";
        }
        try {
            // For "Content-Type: text/html; charset=ISO-8859-1" the bytes are read as Latin-1;
            // with no charset parameter, UTF-8 is used.
            return new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Reached only when the named charset is not supported; the platform default charset
            // is used then.
            return new String(response.data);
        }
    }
}
