/*
 * Receives the billing SDK's payment result and turns the result code into a message naming the
 * item. It posts that message to the shared IAPHandler and shows the same text as a toast on the
 * given activity.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

@SuppressLint("ShowToast")
public class IAPCallBack implements GameInterface.IPayCallback{

	AppActivity activity;
	IAPHandler iapHandler;
	public IAPCallBack(AppActivity activity,IAPHandler iapHandler){
		super();
		this.activity = activity;
		this.iapHandler = iapHandler;
	
		
	}
	
	@Override
	public void onResult(int resultCode, String billingIndex, Object obj) {
		Log.e("onResult",String.valueOf(resultCode));
		String result = "";
		// Only code 1 posts 10005. Code 2 and every other code, including cancel, post 10006 and
		// differ only in their text, so the handler cannot tell failure from cancel by the value
		// of what.
		switch (resultCode) {
		case 1:
			
			result = "购买道具：[" + IAPUtil.getShopName(billingIndex) + "] 成功！";
			Message msg1 = iapHandler.obtainMessage();
			msg1.what = 10005;
			msg1.obj = result;
			iapHandler.sendMessage(msg1);
			
			
			break;
		case 2:
			result = "购买道具：[" + IAPUtil.getShopName(billingIndex) + "] 失败！";
			Message msg2 = iapHandler.obtainMessage();
			msg2.what = 10006;
			msg2.obj = result;
			iapHandler.sendMessage(msg2);
			break;
		default:
			result = "购买道具：[" + IAPUtil.getShopName(billingIndex) + "] 取消！";
			Message msg3 = iapHandler.obtainMessage();
			msg3.what = 10006;
			msg3.obj = result;
			iapHandler.sendMessage(msg3);
			break;
		}
		Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
		
	}

}
