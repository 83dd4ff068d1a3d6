/*
 * Request that decodes the response body as a JSON array: parseNetworkResponse turns the bytes
 * into a JSONArray plus a cache entry, or into a ParseError response.
 */
package com.telviria.volley.toolbox;

import com.telviria.volley.NetworkResponse;
import com.telviria.volley.ParseError;
import com.telviria.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayRequest extends JsonRequest<JSONArray> {

    public JsonArrayRequest(String url, Response.Listener<JSONArray> listener,
                            Response.ErrorListener errorListener) {
        // Passes 0 as the method argument and null as the third argument to JsonRequest.
        super(0, url, null, listener, errorListener);
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
        Response<JSONArray> response1 = null;
        try {
            // The charset comes from the response headers, with "utf-8" passed as the default; the
            // cache entry is built from the same response.
            String jsonString = new String(response.data, HttpHeaderParser
                    .parseCharset(response.headers, "utf-8"));
            response1 = Response.success(new JSONArray(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            // An unknown charset and malformed JSON both end as an error Response wrapping
            // ParseError, so no exception leaves this method.
            response1 = Response.error(new ParseError(e));
        } catch (JSONException je) {
            response1 = Response.error(new ParseError(je));
        }
        return response1;
    }

    @Override
    protected void deliverResponse(JSONArray response) {

    }
}
