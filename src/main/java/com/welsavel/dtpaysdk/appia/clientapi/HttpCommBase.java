/*
 * Sends blocking HTTP GET and POST requests with a new Apache client per call and reads the reply
 * body as UTF-8 text. The GET overloads narrow down to one method that appends the encoded
 * parameters to the URL and adds optional User-Agent and JSON Accept headers. Errors are logged
 * and swallowed: GET then returns null and POST returns an empty string, and the client's
 * connection manager is shut down in every case.
 */
package com.welsavel.dtpaysdk.appia.clientapi;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import com.welsavel.dtpaysdk.appia.sdk.AppiaLogger;

public class HttpCommBase {

    private static final String TAG = "appia.clientapi";

    private static final String HEADER_USER_AGENT = "User-Agent";
    private static final String HEADER_ACCEPT = "Accept";

    public String makeHttpGetRequest(String url, AppiaHttpApiParameters params) {
        return makeHttpGetRequest(url, params, false);
    }

    public String makeHttpGetRequest(String url, AppiaHttpApiParameters params, boolean isJSONRequest) {
        return makeHttpGetRequest(url, params, isJSONRequest, null);
    }

    public String makeHttpGetRequest(String url, AppiaHttpApiParameters params, boolean isJSONRequest,
            String userAgentHeader) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpContext localContext = new BasicHttpContext();
        // The URL must not already hold a query, because getEncodedParameters starts with a
        // question mark; a base such as x?a=1 would end up with two.
        String query = url + params.getEncodedParameters();

        AppiaLogger.d(TAG, "HTTP Get Query: " + query);
        HttpGet httpGet = new HttpGet(query);
        if (userAgentHeader != null) httpGet.addHeader(HEADER_USER_AGENT, userAgentHeader);
        if (isJSONRequest) httpGet.addHeader(HEADER_ACCEPT, "application/json;charset=UTF-8;");

        // Stays null if execute or reading fails, which getBannerMarkup treats as no content.
        String text = null;
        try {
            HttpResponse response = httpClient.execute(httpGet, localContext);

            AppiaLogger.d(TAG, "Response Code: " + response.getStatusLine().getStatusCode());

            text = getASCIIContentFromEntity(response.getEntity());

            AppiaLogger.d(TAG, "Response Text: " + text);
        } catch (Exception e) {

            AppiaLogger.d(TAG, e.getLocalizedMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return text;
    }

    public String makeHttpPostRequest(String url, AppiaHttpApiParameters params) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpContext localContext = new BasicHttpContext();
        // Starts empty, so a failed POST returns an empty string rather than null.
        String responseBody = "";
        HttpPost post = new HttpPost(url);
        try {
            AppiaLogger.d(TAG, "Post Params for (" + url + "): " + params.getEncodedParameters());
            post.setEntity(params.getEncodedEntity());

            HttpResponse response = httpClient.execute(post, localContext);
            responseBody = getASCIIContentFromEntity(response.getEntity());
            AppiaLogger.d(TAG, "Response body: " + responseBody);
            AppiaLogger.d(TAG, "Response code: " + response.getStatusLine());
        } catch (Exception e) {

            AppiaLogger.e(TAG, e.getLocalizedMessage());
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return responseBody;
    }

    /**
     * Reads up to 4096 chars per pass until read returns -1; a 10000-char body might come as 4096,
     * 4096 and 1808, then one more read ends the loop. Despite the name it decodes UTF-8. A null
     * entity throws NullPointerException, which the request methods catch.
     */
    public String getASCIIContentFromEntity(HttpEntity entity) throws IllegalStateException, IOException {

        Reader in = null;
        StringBuffer out;
        try {
            in = new InputStreamReader(entity.getContent(), "UTF-8");

            out = new StringBuffer();
            int n = 1;
            while (n > 0) {

                char[] b = new char[4096];
                n = in.read(b);

                if (n > 0) out.append(b, 0, n);
            }
        } finally {
            if (in != null) in.close();
        }
        return out.toString();
    }
}
