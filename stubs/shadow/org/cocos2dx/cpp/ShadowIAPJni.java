// Stand-in for the game's C++ side: a Robolectric shadow of IAPJni whose native methods record what the
// game is told, as text such as "setAuditPackageA(1)".
package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IAPJni.class)
public class ShadowIAPJni {
	public static final List<String> told = new ArrayList<>();

	private static void tell(String name, int... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i == 0 ? "" : ",").append(args[i]);
		}
		told.add(call.append(')').toString());
	}

	/**
	 * Under Robolectric these methods run in place of IAPJni's native methods, so no call reaches
	 * native code; each one only adds its name and arguments as text to told, for example
	 * "setNationaldayActivity(3,5)".
	 */
	@Implementation protected static void networkError() { tell("networkError"); }
	@Implementation protected static void orderSuccess() { tell("orderSuccess"); }
	@Implementation protected static void orderFaild() { tell("orderFaild"); }
	@Implementation protected static void isShowPayFont(int num) { tell("isShowPayFont", num); }
	@Implementation protected static void setAuditPackageA(int num) { tell("setAuditPackageA", num); }
	@Implementation protected static void setAuditPackageB(int num) { tell("setAuditPackageB", num); }
	@Implementation protected static void setAuditPackageC(int num) { tell("setAuditPackageC", num); }
	@Implementation protected static void setAuditVer(int num) { tell("setAuditVer", num); }
	@Implementation protected static void setQuitPackage(int num) { tell("setQuitPackage", num); }
	@Implementation protected static void setPriceOpacity(int num) { tell("setPriceOpacity", num); }
	@Implementation protected static void setShowXinRenPack(int num) { tell("setShowXinRenPack", num); }
	@Implementation protected static void setShowXinBinPack(int num) { tell("setShowXinBinPack", num); }
	@Implementation protected static void setDuihuanPackageStatus(int num) { tell("setDuihuanPackageStatus", num); }
	@Implementation protected static void setShowCDkey(int num) { tell("setShowCDkey", num); }
	@Implementation protected static void setShowLoveGameSdk(int num) { tell("setShowLoveGameSdk", num); }
	@Implementation protected static void setNationaldayActivity(int beginTime, int endTime) {
		tell("setNationaldayActivity", beginTime, endTime);
	}
	@Implementation protected static void setNewbieGuide(int num) { tell("setNewbieGuide", num); }
}
