package com.welsavel.dtpaysdk.appia.sdk;

import android.net.Uri;

import com.welsavel.dtpaysdk.appia.clientapi.AppiaHttpApiParameters;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdParameters are generic values used both in the ad request as well as
 * embedding into other requests like the AppWall.
 *
 */
public class AdParameters {
	/**
	 * Identifies which set of parameters an operation applies to.
	 *
	 */
	public enum AdParametersType {
		APPIA, USER
	}

	private static final String TAG = "appia.AdParameters";

	/**
	 * Creates an AdParameters object with empty parameter sets.
	 */
	public AdParameters () {
		AppiaLogger.v(TAG, "Created blank adParameters");
	}

	/**
	 * Each JSON string is parsed on its own. A malformed one leaves only that set empty and is
	 * logged.
	 */
	public AdParameters(String appiaParametersJSON, String userParametersJSON) {
		AppiaLogger.v(TAG, "Created adParameters with " + appiaParametersJSON + " and " + userParametersJSON);

		try {
			JSONObject tmp = new JSONObject(appiaParametersJSON);
			HashMap<String,String> tmpHash = new HashMap<String,String>();

			Iterator<String> keyIterator = tmp.keys();
			String key;
			while(keyIterator.hasNext()) {
				key = keyIterator.next();
				// getString turns numbers and booleans into text, so every stored value is a
				// String.
				tmpHash.put(key, tmp.getString(key));
			}

			// The map is applied only after the whole loop succeeds, so a JSONException partway
			// through discards all entries for that set.
			this.setAppiaParameters(tmpHash);

		} catch (JSONException e) {
			AppiaLogger.v(TAG,"Error creating AppiaParams from JSON: " + e.getMessage());
		}


		try {
			JSONObject tmp = new JSONObject(userParametersJSON);
			HashMap<String,String> tmpHash = new HashMap<String,String>();

			Iterator<String> keyIterator = tmp.keys();
			String key;
			while(keyIterator.hasNext()) {
				key = keyIterator.next();
				tmpHash.put(key, tmp.getString(key));
			}

			this.setUserParameters(tmpHash);

		} catch (JSONException e) {
			AppiaLogger.v(TAG,"Error creating UserParams from JSON: " + e.getMessage());
		}


	}

	/**
	 * Both maps are created here and only cleared or refilled afterwards, so they are never null.
	 */
	protected HashMap<String, String> appiaParameters = new HashMap<String, String>();
	protected HashMap<String, String> userParameters = new HashMap<String, String>();

	/**
	 * Returns the Map representation of Appia parameters.
	 * @return the appiaParameters
	 */
	public HashMap<String, String> getAppiaParameters() {
		return this.appiaParameters;
	}

	// The user parameters must be url-encoded because they will have an
	// arbitrary set of keys that could cause request parsing issues
	// otherwise.
	public String getUserParametersString() {
		String result = "optionalParams=";

		Uri.Builder uriBuilder = new Uri.Builder();
		Set<Entry<String, String>> userParametersAsSet = userParameters
				.entrySet();

		for (Iterator<Entry<String, String>> iterator = userParametersAsSet
				.iterator(); iterator.hasNext();) {
			Entry<String, String> parameter = iterator.next();
			// Uri.Builder percent-encodes keys and values, e.g. {"a": "b c"} gives the query
			// "a=b%20c".
			uriBuilder.appendQueryParameter(parameter.getKey(),
					parameter.getValue());
		}

		Uri uri = uriBuilder.build();
		// This is only the encoded query, without the "optionalParams=" prefix. An empty map gives
		// no query, which is why copyTo checks the size first.
		result = uri.getEncodedQuery();

		return result;
	}

	public String getAppiaParametersString() {
		String result = "";

		return result;
	}

	/**
	 * Returns the Map representation of user parameters.
	 * @return the userParameters
	 */
	public HashMap<String, String> getUserParameters() {
		return this.userParameters;
	}

	/**
	 * @param appiaParameters the appiaParameters to set
	 */
	public void setAppiaParameters(HashMap<String, String> appiaParameters) {
		this.setParameters(AdParametersType.APPIA, appiaParameters);
	}

	/**
	 * @param userParameters the userParameters to set
	 */
	public void setUserParameters(HashMap<String, String> userParameters) {
		this.setParameters(AdParametersType.USER, userParameters);
	}

	/**
	 * Contents are copied before the clear, so the caller's map is not kept and passing this
	 * object's own map keeps its values.
	 */
	private void setParameters(AdParametersType adParametersType, HashMap<String, String> parameters) {
		parameters = new HashMap<String, String>(parameters);
		switch(adParametersType) {
		case APPIA:
			this.appiaParameters.clear();
			this.appiaParameters.putAll(parameters);
			break;
		case USER:
			this.userParameters.clear();
			this.userParameters.putAll(parameters);
			break;
		}
	}

	/**
	 * Copies parameters from AdParameters object to context parameter
	 * @param context used in the setter operation
	 */
	public void copyTo(AppiaHttpApiParameters context) {
		// BEGIN user params extract
		if (userParameters != null && userParameters.size() > 0) {
			// All user parameters travel as one encoded "optionalParams" value, so arbitrary user
			// keys cannot collide with the Appia names added below.
			context.addNameValuePair("optionalParams",
					this.getUserParametersString());
		}
		// END user params extract
		// BEGIN appia parameters extract
		if (appiaParameters != null && appiaParameters.size() > 0) {
			Set<Entry<String, String>> appiaParametersAsSet = appiaParameters
					.entrySet();

			for (Iterator<Entry<String, String>> iterator = appiaParametersAsSet
					.iterator(); iterator.hasNext();) {

				Entry<String, String> parameter = iterator.next();
				// Appia parameters are added one pair per entry and are not encoded here.
				context.addNameValuePair(parameter.getKey(),
						parameter.getValue());
			}
		}

		// END appia parameters extract
	}

	/**
	 * Clears both sets of Maps used for parameters.
	 */
	public void clear() {
		this.appiaParameters.clear();
		this.userParameters.clear();
	}

}
