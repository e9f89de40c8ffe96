/*
 * Runs on the looper it is given and turns message codes into IAPJni calls. 10005 and 10006 first
 * stamp lastPayResultTime in milliseconds, then report a paid or failed order; 10007 starts an
 * order; 11000 passes its String obj to statData; 50001 and 50002 open QQ or the phone. Any other
 * code is dropped.
 */
package org.cocos2dx.cpp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Date;

public class IAPHandler extends Handler {

	public IAPHandler(AppActivity activity, Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10005:// 支付成功
			IAPJni.lastPayResultTime = new Date().getTime();
			IAPJni.orderSuccessByIAP();
			break;
		case 10006:// 支付失败或取消
			IAPJni.lastPayResultTime = new Date().getTime();
			IAPJni.orderFailedByIAP();
			break;
		case 10007:
			IAPJni.order();
			break;
		case 11000:
			IAPJni.statData((String) msg.obj);
			break;
		case 50001:
			IAPJni.openQQ();
			break;
		case 50002:
			IAPJni.callTel();
			break;
		}
	}
}
