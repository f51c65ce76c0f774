/*
 * Keeps one shared AsyncHttpClient so that callers pass only a path relative to a fixed site root.
 * get and post prefix that path through getAbsoluteUrl and hand the handler to the library, which
 * delivers the reply later rather than on return.
 */
package com.nc.simplefragment2;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class DBConnectClient {
    private static final String BASE_URL = "http://www.realty.example/";
 
    private static AsyncHttpClient client = new AsyncHttpClient();
 
    public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(getAbsoluteUrl(url), params, responseHandler);
    }
 
    /**
     * Plain concatenation with no slash handling: "android/a.php" becomes the base URL followed
     * directly by "android/a.php".
     */
    public static String getAbsoluteUrl(String relativeUrl) {
        return BASE_URL + relativeUrl;
    }
}
