/*
 * Sends one HTTP request and parses the whole response body as a JSON object. Params are
 * URL-encoded and joined as name=value pairs separated by &. Any failure, such as a connection
 * error, an error status or a body that is not a JSON object, is logged and returned as an empty
 * JSONObject rather than thrown.
 */
package com.syneno.bodyslimmer.absmaker.makemeslimmer.bodyslimming.recommaned;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

// fetches a JSON object: GET puts the params in the query, POST sends them form-encoded
public class ProductApiClient {

    public JSONObject request(String url, String method, List<NameValuePair> params) {
        try {
            StringBuilder query = new StringBuilder();
            for (NameValuePair pair : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
            }
            if (method.equals("GET") && query.length() > 0) {
                // The query is joined with ? or, when the url already has one, with &. For
                // example, p?a=1 plus b=2 gives p?a=1&b=2.
                url += (url.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // A method other than GET or POST sends no params at all.
            if (method.equals("POST")) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            InputStream in = connection.getInputStream();
            // The \\A delimiter matches only at the start of input, so next returns the whole
            // stream as one token. An empty body throws and ends in the catch.
            String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            return new JSONObject(body);
        } catch (Exception e) {
            Log.e("ProductApiClient", "request failed: " + url, e);
            return new JSONObject();
        }
    }
}
