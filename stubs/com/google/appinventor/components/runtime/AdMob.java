// Stand-in for App Inventor's AdMob component. There is no ad service here and no network: LoadAd
// logs the request it would send, with its targeting, and answers a second later on the main looper
// by firing AdLoaded.
package com.google.appinventor.components.runtime;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdMob implements Component {
	static final String TAG = "AdMob";
	static final long LOAD_DELAY_MS = 1000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private int width;
	private int targetAge;
	private boolean targetForChildren;

	public AdMob(Form container) {
	}

	public void AdUnitID(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void Width(int width) {
		this.width = width;
	}

	public void TargetAge(int targetAge) {
		this.targetAge = targetAge;
	}

	public void TargetForChildren(boolean targetForChildren) {
		this.targetForChildren = targetForChildren;
	}

	public void LoadAd() {
		Log.i(TAG, "LoadAd " + adUnitId + " width=" + width + " targetAge=" + targetAge + " targetForChildren=" + targetForChildren);
		handler.postDelayed(() -> EventDispatcher.dispatchEvent(this, "AdLoaded"), LOAD_DELAY_MS);
	}
}
