package com.welsavel.dtpaysdk.appia.sdk;

import android.view.View;

/**
 * Ad is a base class of all Appia advertising.
 */
public class Ad {

	public static final String TAG = "appia.Ad";

	/**
	 * This instance is never replaced, so a reference returned by getAdParameters stays valid
	 * across setAdParameters calls.
	 */
	private AdParameters adParameters = new AdParameters();

	/**
	 * Gets a reference to the AdParameters object for the ad.
	 * @return AdParameters for the ad
	 */
	public AdParameters getAdParameters() {
		return this.adParameters;
	}

	/**
	 * Sets AdParameters object and copies the values to the object.
	 * @param adParameters set the adParameters object for the ad
	 */
	public void setAdParameters(AdParameters adParameters) {
		// A null argument empties both parameter sets rather than storing null.
		if(adParameters == null) {
			this.adParameters.clear();
			return;
		}

		//copy values to avoid outside modification
		this.adParameters.setAppiaParameters(adParameters.getAppiaParameters());
		// The setters copy before clearing, so passing this ad's own AdParameters keeps both sets.
		this.adParameters.setUserParameters(adParameters.getUserParameters());

	}

	/**
	 * Refreshes the ad. Does nothing in this base class.
	 */
	public void refresh() {

	}

	/**
	 * Dismisses the current advertisement by signalling that it disappeared.
	 */
	public void dismiss() {
		// Subclasses that override didDisappear also run on dismiss.
		this.didDisappear();

	}

	/**
	 * Denotes the advertisement is about to appear.
	 */
	public void willAppear() {
		AppiaLogger.v(TAG, "willAppear()");

	}

	/**
	 * Denotes the advertisement just disappeared.
	 */
	public void didDisappear() {
		AppiaLogger.v(TAG, "didDisappear");

	}

	/**
	 * Displays the ad from the main window. Does nothing in this base class.
	 */
	public void presentFromMainWindow() {

	}

	/**
	 * Presents the ad in the specified view. Does nothing in this base class.
	 * @param view to display ad in
	 */
	public void presentInView(View view) {

	}


	/**
	 * Denotes that the device is about to rotate to the  proposed orientation given by the parameter.
	 * @param toInterfaceOrientation Orientation
	 * @param duration time duration
	 */
	public void willRotateToInterfaceOrientation(int toInterfaceOrientation, double duration) {
		AppiaLogger.v(TAG, "Rotate " + toInterfaceOrientation);

	}

}
