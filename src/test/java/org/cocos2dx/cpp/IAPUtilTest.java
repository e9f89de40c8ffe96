/*
 * Robolectric tests of IAPUtil's static lookups: SIM and device identity from the shadow
 * TelephonyManager, app details from the test manifest, and the item catalogue. start clears j1,
 * which changes pay codes on China Mobile. It then builds a fresh activity, whose TelephonyManager
 * the tests drive through its shadow.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.JiFei.ServiceControler;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IAPUtilTest {
	AppActivity activity;
	TelephonyManager tm;

	@Before
	public void start() {
		ServiceControler.j1 = 0;
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * The provider ID comes from the IMSI prefix while the SIM is ready: 46000 gives 5, 46001
	 * gives 6 and 46003 gives 7. With the SIM absent the IMSI reads as "" and the ID falls to 1,
	 * though a subscriber ID is still set.
	 */
	@Test
	public void providersIdFromTheImsiOfAReadySim() {
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setSubscriberId("460001234567890");
		assertEquals(5, IAPUtil.getProvidersID());
		shadowOf(tm).setSubscriberId("460011234567890");
		assertEquals(6, IAPUtil.getProvidersID());
		shadowOf(tm).setSubscriberId("460031234567890");
		assertEquals(7, IAPUtil.getProvidersID());
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		assertEquals("", IAPUtil.getIMSI());
		assertEquals(1, IAPUtil.getProvidersID());
	}

	/**
	 * With READ_PHONE_STATE granted, the device ID is the IMEI and fills device_id in the JSON.
	 * Once the device ID is null, device_id takes the mac value, which matches getLocalMacAddress.
	 */
	@Test
	public void deviceInfoFallsBackFromDeviceIdToMac() throws Exception {
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf(tm).setDeviceId("867530900000001");
		assertEquals("867530900000001", IAPUtil.getIMEI());
		assertEquals("867530900000001", new JSONObject(IAPUtil.getDeviceInfo(activity)).getString("device_id"));
		shadowOf(tm).setDeviceId(null);
		JSONObject info = new JSONObject(IAPUtil.getDeviceInfo(activity));
		assertEquals(IAPUtil.getLocalMacAddress(), info.getString("mac"));
		assertEquals(info.getString("mac"), info.getString("device_id"));
	}

	/**
	 * The values come from the test manifest; an absent meta key gives null, not "".
	 */
	@Test
	public void appInfoFromTheManifest() {
		assertEquals("Game", IAPUtil.getApplicationName());
		assertEquals("1.0", IAPUtil.getVersion());
		assertEquals(1, IAPUtil.getVersionCode());
		assertEquals("default", IAPUtil.getMetaValue("UMENG_CHANNEL"));
		assertNull(IAPUtil.getMetaValue("NO_SUCH_KEY"));
	}

	/**
	 * Items outside the catalogue give "" for names and pay codes, but getTeleComPayCode gives
	 * null, and getShopName(3, 99) still returns a name. getShopPrice returns prices as text
	 * ("0.01", "0") and getShopPrice2 as doubles. The mobile pay code is MM_APPID plus two digits.
	 */
	@Test
	public void catalogueNamesCodesAndPrices() {
		assertEquals("召唤波比", IAPUtil.getShopName(1, 8));
		assertEquals("", IAPUtil.getShopName(2, 4));
		assertEquals("立即复活", IAPUtil.getShopName(3, 99));
		assertEquals("召唤神风勇士", IAPUtil.getShopName("15"));
		assertEquals("", IAPUtil.getShopName("16"));
		assertEquals("001", IAPUtil.getPayCode(1, 1));
		assertEquals("006", IAPUtil.getPayCode(2, 7));
		assertEquals("", IAPUtil.getPayCode(5, 1));
		assertEquals(IAPJni.MM_APPID + "07", IAPUtil.getMobilePayCode(1, 1));
		assertEquals("", IAPUtil.getMobilePayCode(2, 4));
		assertEquals("0.01", IAPUtil.getShopPrice(1, 9));
		assertEquals("0", IAPUtil.getShopPrice(3, 1));
		assertEquals(30.0, IAPUtil.getShopPrice2(3, 5), 0);
		assertEquals(0.0, IAPUtil.getShopPrice2(3, 1), 0);
		assertNull(IAPUtil.getTeleComPayCode(1, 1));
		// Checked last because this changes getPayCode: on China Mobile with j1 = 1, item (1, 1)
		// gets "000" instead of "001".
		shadowOf(tm).setSimOperator("46000");
		ServiceControler.j1 = 1;
		assertEquals("000", IAPUtil.getPayCode(1, 1));
	}
}
