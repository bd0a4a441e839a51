package com.welsavel.dtpaysdk.appia.sdk;

import android.content.Context;

/**
 * The Class AppWall.
 */
public class AppWall extends Ad {
	/**
	 * The helper keeps this wall and passes it to ConfigFactory whenever it builds a request
	 * config.
	 */
	protected AppWallHelper appWallHelper = new AppWallHelper(this);


	/**
	 * Display the AppWall full-screen or in a Popup dialog.
	 * 
	 * @param activity
	 *            the activity
	 * @param wallDisplayType
	 *            the wall display type
	 */
	public void display(Context activity, Appia.WallDisplayType wallDisplayType) {
		// The helper throws IllegalStateException unless its site ID was set above 0 first.
		appWallHelper.displayWall(activity, wallDisplayType);
	}
	
	@Override
	/**
	 * Rotate.
	 *
	 * @param toInterfaceOrientation the to interface orientation
	 * @param duration the duration
	 */
	public void willRotateToInterfaceOrientation(int toInterfaceOrientation,
			double duration) {
		appWallHelper.rotate(toInterfaceOrientation, duration);
	}

}
