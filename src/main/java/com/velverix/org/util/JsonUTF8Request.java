package com.velverix.org.util;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley JSON request that parses the body as UTF-8, whatever charset the headers declare.
 */
public class JsonUTF8Request extends JsonRequest<JSONObject> {

    /**
     * Creates a new request.
     * @param method the HTTP method to use
     * @param url URL to fetch the JSON at
     * @param jsonRequest JSON body to send, or null for none
     * @param listener Listener to receive the JSON response
     * @param errorListener Error listener
     */
    public JsonUTF8Request(int method, String url, JSONObject jsonRequest,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // A null jsonRequest is passed on as null, so no request body is sent.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,errorListener);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result;

        try {
            // UTF-8 is always supported, so no UnsupportedEncodingException comes from here.
            String utf8String = new String(response.data, "UTF-8");
            // The log shows the UTF-8 text that is parsed, so a charset the runtime lacks can't
            // fail the response.
            AppUtil.showLogMessage("e","hahahaha response",utf8String);

            // Strip a byte order mark misread as Latin-1 characters before parsing.
            result = Response.success(new JSONObject(utf8String.replace("\u00ef\u00bb\u00bf","")),
            HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException je) {
            // Malformed JSON becomes a ParseError, which Volley delivers to the error listener.
            result = Response.error(new ParseError(je));
        }

        return result;
    }

}
