// Stand-in for the Baidu channel SDK's exit dialog: answers as if the player confirmed the exit.
package com.gugame.baidu;

import android.app.Activity;

public class SDK_Baidu {
	public interface BaiduSDKExitCallback {
		void onResponse();
	}

	public static void exit(Activity activity, BaiduSDKExitCallback callback) {
		callback.onResponse();
	}
}
