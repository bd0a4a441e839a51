/*
 * Keeps an ordered list of name-value pairs and renders it either as a UTF-8 query string with a
 * leading question mark for GET or as a form entity for POST.
 */
package com.welsavel.dtpaysdk.appia.clientapi;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Builds, stores and retrieves parameters for a GET/POST request to the Appia HTTP API
 *
 */
public class AppiaHttpApiParameters {
    final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

    public void addNameValuePair(String name, String value) {
        nameValuePairs.add(new BasicNameValuePair(name, value));
    }

    String getEncodedParameters() {
        return "?" + URLEncodedUtils.format(nameValuePairs, "utf-8");
    }

    /**
     * Skips pairs equal in both name and value to one already held; a pair sharing only the name
     * is still added.
     */
    void append(AppiaHttpApiParameters appiaHttpApiParameters) {
        if (appiaHttpApiParameters == null) return;

        for (NameValuePair nvp : appiaHttpApiParameters.nameValuePairs) {
            if (!nameValuePairs.contains(nvp)) {
                nameValuePairs.add(nvp);
            }
        }
    }

    public HttpEntity getEncodedEntity() throws UnsupportedEncodingException {
        return new UrlEncodedFormEntity(nameValuePairs, "utf-8");
    }

    /**
     * Returns the query string, which is what the banner exception message shows.
     */
    @Override
    public String toString(){
        return getEncodedParameters();
    }
}
