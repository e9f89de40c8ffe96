// Stand-in for the JD channel SDK's exit: closes the game by finishing the activity.
package com.JiFei;

import android.app.Activity;

public class SDK_Jd {
	public static void JD_exit(Activity activity) {
		activity.finish();
	}
}
