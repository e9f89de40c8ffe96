// Stand-in for the JiFei billing SDK: no payment is made. pay_LC answers the callback that AppActivity
// handed over with an unpaid result (2, a failure) and the pay code as billing index; only a test's own
// call to answerWith sets another result code.
package com.JiFei;

import android.app.Activity;

import cn.cmgame.billing.api.GameInterface;

public class SDKControler {
	private static GameInterface.IPayCallback payCallback;
	private static int resultCode = 2;

	public static void init(Activity activity, GameInterface.IPayCallback callback) {
		payCallback = callback;
	}

	public static void answerWith(int code) {
		resultCode = code;
	}

	public static void pay_LC(Activity activity, String payCode) {
		payCallback.onResult(resultCode, payCode, null);
	}
}
