/*
 * Maps in-app purchase items to payment codes, display names and prices, and reads device, SIM,
 * network and package details for the payment flow. Items are identified by a tag (the item
 * category) and an index (the item within it), resolved through nested switches, except for one
 * getShopName overload that takes a single numeric string. All methods are static and share no
 * state; most Android lookups go through the context from IAPJni.getContext(). Unmatched lookups
 * return defaults such as "", "0" or 0, and most device queries catch exceptions and return a
 * fallback value.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.JiFei.ServiceControler;
import com.LCSDK.TelephoneUtils;

import org.json.JSONObject;

public class IAPUtil {

	/**
	 * 获取mm的支付代码
	 * @param tag
	 *            购买的物品类型
	 * @param index
	 *            具体的物品编号
	 * @return
	 */
	public static String getMobilePayCode(int tag, int index) {
		// The result is MM_APPID plus a two-digit suffix, e.g. tag 1 index 2 gives MM_APPID +
		// "09". For tags 2, 3 and 4 and tag 1 indexes 2 to 9, the suffix matches the last two
		// digits of getPayCode's code. Tag 1 index 1 differs, giving "07" here, the same as tag 3.
		// Any pair not listed keeps the empty string.
		String code = "";
		switch (tag) {
		case 2:
			switch (index) {
			case 1:
				code = IAPJni.MM_APPID + "02";
				break;
			case 2:
				code = IAPJni.MM_APPID + "03";
				break;
			case 3:
				code = IAPJni.MM_APPID + "04";
				break;
			case 6:
				code = IAPJni.MM_APPID + "05";
				break;
			case 7:
				code = IAPJni.MM_APPID + "06";
			}
			break;
		// Every tag 5 case assigns "", so tag 5 yields an empty code for any index.
		case 5:
			switch (index) {
			case 1:
				code = "";
				break;
			case 2:
				code = "";
				break;
			case 3:
				code = "";
				break;
			case 4:
				code = "";
				break;
			}
			break;
		case 3:
			code = IAPJni.MM_APPID + "07";
			break;
		case 4:
			code = IAPJni.MM_APPID + "08";
			break;
		case 1:
			switch (index) {
			case 1:
				code = IAPJni.MM_APPID + "07";
				break;
			case 2:
				code = IAPJni.MM_APPID + "09";
				break;
			case 3:
				code = IAPJni.MM_APPID + "10";
				break;
			case 4:
				code = IAPJni.MM_APPID + "11";
				break;
			case 5:
				code = IAPJni.MM_APPID + "14";
				break;
			case 6:
				code = IAPJni.MM_APPID + "12";
				break;
			case 7:
				code = IAPJni.MM_APPID + "13";
				break;
			case 8:
				code = IAPJni.MM_APPID + "15";// 召唤波比
				break;
			case 9:
				code = IAPJni.MM_APPID + "01";// 限时礼包
				break;
			}
			break;
		}
		return code;

	}

	/**
	 * 获取电信的支付代码，目前未使用，始终返回null
	 * @param tag
	 *            购买的物品类型
	 * @param index
	 *            具体的物品编号
	 * @return
	 */
	public static String getTeleComPayCode(int tag, int index) {
		return null;

	}

	/**
	 * 获取APP的名字
	 * @return
	 */
	public static String getApplicationName() {
		// The label comes from the ApplicationInfo of the app's own package, looked up through the
		// application context's PackageManager.
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = IAPJni.getContext().getApplicationContext()
					.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(IAPJni
					.getContext().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		String applicationName = (String) packageManager
				.getApplicationLabel(applicationInfo);
		return applicationName;
	}

	/**
	 * Uses the same tag/index scheme as getPayCode. Tag 2 defines only indexes 1, 2, 3, 6 and 7,
	 * so indexes 4 and 5 return "". Tags 3 and 4 ignore the index.
	 */
	public static String getShopName(int tag, int index) {
		String name = "";
		switch (tag) {
		case 1:
			switch (index) {
			case 1:
				name = "新兵宝箱";
				break;
			case 2:
				name = "通关GG宝箱";
				break;
			case 3:
				name = "限时大宝箱";
				break;
			case 4:
				name = "五灵大礼包";
				break;
			case 5:
				name = "晶体大礼袋";
				break;
			case 6:
				name = "召唤猪猪侠";
				break;
			case 7:
				name = "召唤菲菲";
				break;
			case 8:
				name = "召唤波比";
				break;
			case 9:
				name = "限时礼包";
				break;
			}
			break;
		case 2:
			switch (index) {
			case 1:
				name = "金币小宝箱";
				break;
			case 2:
				name = "金币中宝箱";
				break;
			case 3:
				name = "金币大宝箱";
				break;
			case 6:
				name = "钻石小宝箱";
				break;
			case 7:
				name = "钻石中宝箱";
				break;
			}
			break;
		case 3:
			name = "立即复活";
			break;
		case 4:
			name = "一键20级";
			break;
		}
		return name;

	}
	/**
	 * Uses a separate flat numbering from "1" to "15". Integer.parseInt throws
	 * NumberFormatException on non-numeric input, and any number outside the listed cases returns
	 * "". Some names match the tag-based overload, e.g. "立即复活" is tag 3 there and "7" here.
	 */
	public static String getShopName(String index) {
		String name = "";
		switch (Integer.parseInt(index)) {
		case 1:
			name = "新人礼包";
			break;
		case 2:
			name = "深蓝币小宝箱";
			break;
		case 3:
			name = "深蓝币中宝箱";
			break;
		case 4:
			name = "深蓝币大宝箱";
			break;
		case 5:
			name = "钻石小宝箱";
			break;
		case 6:
			name = "钻石中宝箱";
			break;
		case 7:
			name = "立即复活";
			break;
		case 8:
			name = "一键20级";
			break;
		case 9:
			name = "勇士成长礼包";
			break;
		case 10:
			name = "限时豪华宝箱";
			break;
		case 11:
			name = "勇士大礼包";
			break;
		case 12:
			name = "召唤羽翼火鸟";
			break;
		case 13:
			name = "召唤猎刃勇士";
			break;
		case 14:
			name = "深蓝能源宝箱";
			break;

		case 15:
			name = "召唤神风勇士";
			break;
		}
		return name;

	}
	/**
	 * 获取支付代码
	 * @param tag
	 * @param index
	 * @return
	 */
	public static String getPayCode(int tag, int index) {
		// Returns three-digit codes, e.g. tag 2 index 6 gives "005". Unmatched pairs and every tag
		// 5 index return "".
		String code = "";
		switch (tag) {
		case 1:
			switch (index) {
			case 1:
				// Provider type is read through AppActivity.instance, not IAPJni.getContext().
				// When the condition fails, index 1 falls back to "001", the same code that index
				// 9 returns.
				if(TelephoneUtils.getProvidersType(AppActivity.instance)==1&&ServiceControler.j1==1)// 运营商类型为1且开关j1打开时使用000
				{
					code = "000";
				}
				else
				{
					code = "001";
				}
				
				break;
			case 2:
				code = "009";
				break;
			case 3:
				code = "010";
				break;
			case 4:
				code = "011";
				break;
			case 5:
				code = "014";
				break;
			case 6:
				code = "012";
				break;
			case 7:
				code = "013";//召唤菲菲
				break;
			case 8:
				code = "015";
				break;
			case 9:
				code = "001";//限时礼包
				break;
			}
			break;
		case 2:
			switch (index) {
			case 1:
				code = "002";
				break;
			case 2:
				code = "003";
				break;
			case 3:
				code = "004";
				break;
			case 6:
				code = "005";
				break;
			case 7:
				code = "006";
				break;
			}
			break;
		case 3:
			code = "007";
			break;
		case 4:
			code = "008";
			break;
		case 5:
			switch (index) {
			case 1:
				code = "";
				break;
			case 2:
				code = "";
				break;
			case 3:
				code = "";
				break;
			case 4:
				code = "";
				break;
			}
			break;
		}
		return code;
	}

	public static String getShopPrice(int tag, int index) {
		// Only tags 1 and 2 have prices. Tags 3, 4 and 5 and unlisted indexes return "0", even
		// though getPayCode has codes for tags 3 and 4. For example, tag 2 index 3 gives "29".
		String price = "0";
		switch (tag) {
		case 1:
			switch (index) {
			case 1:
				price = "0.1";
				break;
			case 2:
				price = "29";
				break;
			case 3:
				price = "20";
				break;
			case 4:
				price = "10";
				break;
			case 5:
				price = "20";
				break;
			case 6:
				price = "29";
				break;
			case 7:
				price = "10";
				break;
			case 8:
				price = "20";
				break;
			case 9:
				price = "0.01";//限时礼包
				break;
			}
			break;
		case 2:
			switch (index) {
			case 1:
				price = "6";
				break;
			case 2:
				price = "20";
				break;
			case 3:
				price = "29";
				break;
			case 6:
				price = "6";
				break;
			case 7:
				price = "20";
				break;
			}
			break;
		}
		return price;
	}

	/**
	 * 获取换回的值，先写死了
	 * @param tag
	 * @param index
	 * @return
	 */
	public static double getShopPrice2(int tag, int index) {
		// This table is independent of getShopPrice: tag 1 index 1 is 10 here but "0.1" there. Tag
		// 3 depends on indexes 2 to 5 here, although the other lookups ignore the index for tag 3.
		// Tag 4 gives 2 for any index.
		double price = 0;
		switch (tag) {
		case 1:
			switch (index) {
			case 1:
				price = 10;
				break;
			case 2:
				price = 6;
				break;
			case 3:
				price = 2;
				break;
			case 4:
				price = 2;
				break;
			case 5:
				price = 6;
				break;
			case 6:
				price = 4;
				break;
			}
			break;
		case 2:
			switch (index) {
			case 1:
				price = 10;
				break;
			case 2:
				price = 6;
				break;
			case 3:
				price = 2;
				break;
			case 4:
				price = 4;
				break;
			}
			break;
		case 4:
			price = 2;
			break;
		case 5:
			price = 0;
			break;
		case 3:
			switch (index) {
			case 2:
				price = 6;
				break;
			case 3:
				price = 10;
				break;
			case 4:
				price = 10;
				break;
			case 5:
				price = 30;
				break;
			}
			break;
		}
		// Every call logs the chosen value at error level under the tag "price".
		Log.e("price", String.valueOf(price));
		return price;
	}

	/**
	 * 判断能否使用sim卡，主要判断sim是否已经就绪，如果不能使用，返回false
	 * @return
	 */
	public static boolean isCanUseSim() {
		// Only SIM_STATE_READY counts. Any other state, or an exception while getting the
		// telephony service, leaves false.
		boolean result = false;
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager) IAPJni
					.getContext().getSystemService(Context.TELEPHONY_SERVICE); // 取得相关系统服务
			int simState = mTelephonyManager.getSimState();
			if (TelephonyManager.SIM_STATE_READY==simState) 
			{
				result=true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * IMSI：国际移动用户识别码，唯一标识SIM卡，可识别是哪国哪个运营商
	 * @return
	 */
	public static String getIMSI() {
		String result = "";
		// Checking the SIM first means the subscriber id is never queried unless the SIM is ready.
		// In that case the method returns "".
		if (!isCanUseSim()) {
			return result;
		} else {

			try {
				TelephonyManager mTelephonyManager = (TelephonyManager) IAPJni
						.getContext().getSystemService(
								Context.TELEPHONY_SERVICE); // 取得相关系统服务
				// The subscriber id is returned as given. Any exception, such as a
				// SecurityException from the telephony service, leaves the empty string.
				result = mTelephonyManager.getSubscriberId();
			} catch (Exception e) {
			}

		}
		return result;
	}

	/**
	 * 获取手机IMEI号
	 * @return
	 */
	public static String getIMEI() {
		String result = "";
		try {
			TelephonyManager mTelephonyManager = (TelephonyManager) IAPJni
					.getContext().getSystemService(Context.TELEPHONY_SERVICE); // 取得相关系统服务

			// Unlike getIMSI, this does not check the SIM state first. Any exception leaves "".
			result = mTelephonyManager.getDeviceId();

		} catch (Exception e) {
		}
		return result;
	}

	// 根据IMSI前五位判断运营商，无法识别时返回1
	public static int getProvidersID() {

		// Any IMSI prefix not listed, and an empty IMSI, keeps the default 1. getIMSI is called
		// twice, so the telephony service is queried twice.
		int result = 1;
		if (getIMSI().length() > 0) {
			// The first five IMSI digits are the mobile country code plus a two-digit network
			// code. For example, an IMSI beginning "46001" parses to 46001 and gives 6.
			int mccMnc = Integer.parseInt(getIMSI().substring(0, 5));
			switch (mccMnc) {
			case 46000:
			case 46002:
			case 46007:
			case 46020:
				// 中国移动
				result = 5;
				break;
			case 46001:
			case 46006:
				// 中国联通
				result = 6;
				break;
			case 46003:
			case 46005:
				// 中国电信
				result = 7;
				break;
			}

		}
		return result;
	}

	/**
	 * Returns a JSON string with "mac" and "device_id" keys. device_id falls back from the
	 * telephony device id to the Wi-Fi MAC, then to ANDROID_ID. This method uses the context
	 * passed in rather than IAPJni's, and any exception makes it return null.
	 */
	public static String getDeviceInfo(Context context) {
		try {
			JSONObject json = new JSONObject();
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			json.put("mac", mac);
			// TextUtils.isEmpty treats null and "" alike, so a null id also moves on to the next
			// fallback.
			if (TextUtils.isEmpty(device_id)) {
				device_id = mac;
			}
			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}
			// The "mac" key is set before the fallbacks run, so it always holds the raw MAC value
			// even when device_id uses it.
			json.put("device_id", device_id);
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns true as soon as any network of any type is CONNECTED. A null manager, a null array,
	 * no connected entry or any exception all give false.
	 */
	public static boolean isNetworkAvailable() {
		boolean result = false;
		try {
			ConnectivityManager manager = (ConnectivityManager) IAPJni
					.getContext().getSystemService(
							Context.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo[] nets = manager.getAllNetworkInfo();
				if (nets != null) {
					for (int i = 0; i < nets.length; i++) {
						if (nets[i].getState() == NetworkInfo.State.CONNECTED)
							return true;
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return result;
	}

	public static String getVersion() {
		// If the package lookup fails, the version name becomes the literal "unknow".
		String version = null;
		try {
			PackageInfo pi = IAPJni
					.getContext()
					.getPackageManager()
					.getPackageInfo(IAPJni.getContext().getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			version = "unknow";
		}
		return version;
	}

	public static int getVersionCode() {
		// If the package lookup fails, 0 is returned.
		int versionCode = 0;
		try {
			PackageInfo pi = IAPJni
					.getContext()
					.getPackageManager()
					.getPackageInfo(IAPJni.getContext().getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String getLocalMacAddress() {
		// Any exception from the Wi-Fi service or connection info returns null.
		String result = null;
		try {
			WifiManager wifi = (WifiManager) IAPJni.getContext()
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			result = info.getMacAddress();
		} catch (Exception e) {
			return null;
		}
		return result;
	}

	public static String getMetaValue(String metaKey) {
		// Reads a string meta-data entry from the app's manifest. Bundle.getString returns null
		// for an absent key, while an exception, such as one from a missing metaData bundle, gives
		// "".
		String result = "";
		try {
			ApplicationInfo appInfo = IAPJni
					.getContext()
					.getPackageManager()
					.getApplicationInfo(IAPJni.getContext().getPackageName(),
							PackageManager.GET_META_DATA);
			result = appInfo.metaData.getString(metaKey);
		} catch (Exception e) {
			result = "";
		}
		return result;
	}


}
