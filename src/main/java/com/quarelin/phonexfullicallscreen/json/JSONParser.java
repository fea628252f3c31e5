/*
 * Encodes the name/value pairs once, then puts them either in the URL or in a POST body, reads the
 * whole response into memory and parses it as one JSON object. Each call opens and disconnects its
 * own connection, and no state is kept between calls.
 */
package com.quarelin.phonexfullicallscreen.json;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Fetches a JSON object over HTTP. GET appends the parameters to the URL as a query; POST sends
 * them as a form (application/x-www-form-urlencoded).
 */
public class JSONParser {

    public JSONParser() {
    }

    /**
     * Returns the response body parsed as a JSON object, or null when the request or the parse
     * fails.
     */
    public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            String query = encode(params);
            // Any method name other than POST, compared without case, ends up as a GET, because
            // setRequestMethod is called only for POST.
            boolean post = method.equalsIgnoreCase("POST");
            if (!post && query.length() > 0) {
                url += (url.contains("?") ? "&" : "?") + query;
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (post) {
                connection.setRequestMethod("POST");
                // Output must be enabled before getOutputStream, or the body cannot be written.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // For an HTTP error status, getInputStream throws IOException, which the catch turns
            // into a null result.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            // The JSONObject constructor throws for a body that is a JSON array or not JSON at
            // all, which also gives null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (Exception e) {
            Log.e("JSONParser", "" + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * For example, [("q","a b"), ("n", null)] gives "q=a+b&n=". A null list gives "".
     */
    private static String encode(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(pair.getName(), "UTF-8"));
                query.append('=');
                query.append(pair.getValue() == null ? "" : URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
        }
        return query.toString();
    }
}
