/*
 * Starts the game's billing and analytics when the activity is created. onCreate publishes the
 * activity in instance, reads the UMENG_CHANNEL manifest value and hands both to IAPJni. It then
 * registers an IAPCallBack wrapped around IAPJni's handler with SDKControler, sets up Umeng game
 * analytics, and last has IAPJni push the shop settings to the game. onResume and onPause report
 * each foreground period to UMGameAgent.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.JiFei.SDKControler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

public class AppActivity extends Activity {
	/**
	 * Assigned in onCreate before any SDK starts; AppTest checks it is the activity the runner
	 * built.
	 */
	public static AppActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		// Stays null when the package lookup throws NameNotFoundException, which is swallowed, or
		// when the key is absent; the test manifest gives "default".
		String cid = null;
		try {
			cid = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
		}
		IAPJni.setParam(this, this, cid);
		// The cast throws ClassCastException if IAPJni's handler is not an IAPHandler.
		SDKControler.init(this, new IAPCallBack(this, (IAPHandler) IAPJni.getIAPHandler()));
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_GAME);
		UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
		UMGameAgent.init(this);
		// Runs after all SDKs are set up; with every switch at 0 its calls to the game are the
		// ones listed in AppTest.startTellsTheGameItsShop.
		IAPJni.setGameShop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMGameAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
	}
}
