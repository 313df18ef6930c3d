package com.velverix.org.app;

import android.app.Application;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.drivemode.android.typeface.TypefaceHelper;
import com.squareup.picasso.Picasso;
import com.velverix.org.util.Remember;

/**
 * The application: holds the Volley request queue every screen sends its requests through, and
 * sets up the typeface helper, Remember and Picasso at start.
 *
 * The API address: the requests name placeholder hosts (any host ending in ".example"). When the
 * system property "app.api.url" is set (e.g. http://127.0.0.1:8080), the request queue and
 * Picasso send each such request to that base instead, keeping its path and query.
 */
public class AppController extends Application {
    public static final String TAG = AppController.class.getSimpleName();
    public static final String API_URL_PROPERTY = "app.api.url";

    private static AppController mInstance;
    /**
     * Picasso keeps one singleton per process; set once, even if the application is made again
     * in the same process (as the tests do).
     */
    private static boolean mPicassoSet;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        TypefaceHelper.initialize(this);
        Remember.init(getApplicationContext(), getPackageName() + ".remember");
        FacebookSdk.sdkInitialize(getApplicationContext());
        if (!mPicassoSet) {
            Picasso.setSingletonInstance(new Picasso.Builder(getApplicationContext())
                    .requestTransformer(new Picasso.RequestTransformer() {
                        @Override
                        public com.squareup.picasso.Request transformRequest(com.squareup.picasso.Request request) {
                            if (request.uri == null) {
                                return request;
                            }
                            return request.buildUpon().setUri(Uri.parse(toApiUrl(request.uri.toString()))).build();
                        }
                    }).build());
            mPicassoSet = true;
        }
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    return toApiUrl(originalUrl);
                }
            }));
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * url with its scheme and placeholder host replaced by the API address, path and query kept:
     * "https://api.app.example/index.php/fblogin?a=1" with "http://127.0.0.1:8080" gives
     * "http://127.0.0.1:8080/index.php/fblogin?a=1". Other hosts, or no address set, leave it alone.
     */
    public static String toApiUrl(String url) {
        String apiUrl = System.getProperty(API_URL_PROPERTY);
        Uri uri = Uri.parse(url);
        if (TextUtils.isEmpty(apiUrl) || uri.getHost() == null || !uri.getHost().endsWith(".example")) {
            return url;
        }
        String base = apiUrl.endsWith("/") ? apiUrl.substring(0, apiUrl.length() - 1) : apiUrl;
        return base + uri.getEncodedPath() + (uri.getEncodedQuery() != null ? "?" + uri.getEncodedQuery() : "");
    }
}
