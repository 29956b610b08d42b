package com.belvedex.beeputil;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.view.WindowManager;

import com.belvedex.beeputil.exception.BelveDexException;

import mx.com.elvatra.aviv.BelveDexApplication;

/**
 * Helpers accessing native android apis
 *
 */
public class AppUtils {

	/**
	 * Get the current version name of the app
	 */
	public static String getCurrentVersion() {
		// The lookup is for this app's own package, so NameNotFoundException is not expected; it
		// is rethrown as the app's own exception type.
		try {
			PackageInfo pInfo = BelveDexApplication.getAppContext().getPackageManager().getPackageInfo(
			        BelveDexApplication.getAppContext().getPackageName(), 0);
			return pInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e) {
			throw new BelveDexException("Cannot get version number");
		}

	}

	/**
	 * Get an Integer with the default if parse was not possible
	 */
	public static Integer parseWithDefault(String text, Integer defaultNumber) {
		try {
			// A null, empty or non-numeric text leaves defaultNumber as passed, which may itself
			// be null.
			defaultNumber = Integer.parseInt(text);
		}
		catch (NumberFormatException e) {
			// ignore: we will use defaultNumber
		}
		return defaultNumber;
	}

	/**
	 * Convenience method to get the screen size
	 */
	public static Point getScreenSize(Context context) {
		// Gets the size of device screen
		Point size = new Point();
		// An Activity reports the display of its own window; any other context falls back to the
		// system WindowManager service.
		if (context instanceof Activity) {
			((Activity) context).getWindowManager().getDefaultDisplay().getSize(size);
		} else {
			WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getSize(size);
		}
		return size;
	}
	
	/**
	 * Returns a Configuration ORIENTATION_* constant, not an angle.
	 */
	public static int getScreenOrientation(Activity activity) {
	    return activity.getResources().getConfiguration().orientation;
	}
}
