/*
 * Robolectric tests that build AppActivity and check what IAPJni tells the game's native side, as
 * recorded by ShadowIAPJni. start resets the static server switches, the SDK's answer code, the
 * pay-result stamp and the record, then builds a fresh activity whose onCreate already runs
 * setGameShop. tell clears the record, runs one call, drains the main looper so posted results
 * arrive, and returns a copy. carrier picks the network operator through the shadow
 * TelephonyManager.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.JiFei.SDKControler;
import com.JiFei.ServiceControler;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	AppActivity activity;

	@Before
	public void start() {
		// Static fields keep their values from one test to the next, so every switch is put back
		// to 0 here.
		ServiceControler.d1 = ServiceControler.d2 = ServiceControler.g1 = 0;
		ServiceControler.j1 = ServiceControler.h1 = ServiceControler.c1 = 0;
		// 2 makes pay_LC answer with an unpaid result; paidAndUnpaidPurchasesReachTheGame sets 1
		// for a paid one.
		SDKControler.answerWith(2);
		// With the stamp at 0 the first order of a test is answered at once; paysAtOnce sets it to
		// now instead.
		IAPJni.lastPayResultTime = 0;
		// Cleared before the activity is built, so the record then holds just what onCreate told
		// the game.
		ShadowIAPJni.told.clear();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	void carrier(String simOperator) {
		// The TelephoneUtils used here maps "46000" to China Mobile, "46001" to Unicom, "46003" to
		// Telecom and "" to no carrier.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
	}

	List<String> tell(Runnable call) {
		ShadowIAPJni.told.clear();
		call.run();
		// Results posted to the main looper are delivered only here, so a list read before idling
		// could miss them.
		ShadowLooper.idleMainLooper();
		// Copied so a later clear of told does not empty the returned list.
		return new ArrayList<>(ShadowIAPJni.told);
	}

	@Test
	public void startTellsTheGameItsShop() {
		System.out.println("The game was told: " + ShadowIAPJni.told);
		assertSame(activity, AppActivity.instance);
		assertSame(activity, IAPJni.getAppActivity());
		assertEquals("default", IAPJni.getZzxCid());
		assertTrue(UMConfigure.getInitStatus());
		assertEquals(MobclickAgent.EScenarioType.E_UM_GAME.toValue(), AnalyticsConfig.getVerticalType(activity));
		// assertEquals checks the exact order and count of the calls, unlike the containsAll
		// checks below; with every switch 0 and no SIM operator these are the defaults.
		assertEquals(Arrays.asList("setAuditPackageA(0)", "setAuditPackageB(0)", "setAuditPackageC(0)",
				"setAuditVer(4)", "setPriceOpacity(60)", "setShowXinRenPack(1)", "setShowXinBinPack(1)",
				"setQuitPackage(2)", "isShowPayFont(1)", "setNewbieGuide(1)", "setShowCDkey(0)",
				"setShowLoveGameSdk(0)", "setNationaldayActivity(20161001,20161007)"), ShadowIAPJni.told);
	}

	/**
	 * Switches change one after another without a reset, so each step builds on the last. d1 alone
	 * turns on packages A and C, d2 alone turns on B, and either one moves the quit package from 2
	 * to 3.
	 */
	@Test
	public void shopSetUpFollowsSwitchesAndCarrier() {
		ServiceControler.d1 = 1;
		assertTrue(tell(IAPJni::setGameShop).containsAll(Arrays.asList(
				"setAuditPackageA(1)", "setAuditPackageC(1)", "setAuditPackageB(0)", "setQuitPackage(3)")));
		ServiceControler.d1 = 0;
		ServiceControler.d2 = 1;
		assertTrue(tell(IAPJni::setGameShop).containsAll(Arrays.asList(
				"setAuditPackageB(1)", "setAuditPackageA(0)", "setAuditPackageC(0)", "setQuitPackage(3)")));
		ServiceControler.d1 = 1;
		assertTrue(tell(IAPJni::setGameShop).containsAll(Arrays.asList(
				"setAuditPackageA(1)", "setAuditPackageB(1)", "setAuditPackageC(1)")));
		// g1 moves the audit version from 4 to 2 and the price opacity from 60 to 255.
		ServiceControler.g1 = 1;
		assertTrue(tell(IAPJni::setGameShop).containsAll(Arrays.asList("setAuditVer(2)", "setPriceOpacity(255)")));
		// On China Mobile with j1 still 0 the XinBin pack is hidden, and j1 = 1 shows it again;
		// Unicom with j1 = 1 and Telecom with j1 = 0 both hide XinRen and show XinBin.
		carrier("46000");
		assertTrue(tell(IAPJni::setGameShop).containsAll(Arrays.asList("setShowXinRenPack(1)", "setShowXinBinPack(0)")));
		ServiceControler.j1 = 1;
		assertTrue(tell(IAPJni::setGameShop).containsAll(Arrays.asList("setShowXinRenPack(1)", "setShowXinBinPack(1)")));
		carrier("46001");
		assertTrue(tell(IAPJni::setGameShop).containsAll(Arrays.asList("setShowXinRenPack(0)", "setShowXinBinPack(1)")));
		ServiceControler.j1 = 0;
		carrier("46003");
		assertTrue(tell(IAPJni::setGameShop).containsAll(Arrays.asList("setShowXinRenPack(0)", "setShowXinBinPack(1)")));
	}

	/**
	 * The SDK's answer alone decides the outcome. Code 1 gives one orderSuccess() and a success
	 * toast naming the item, while code 2 gives one orderFaild() and a failure toast.
	 */
	@Test
	public void paidAndUnpaidPurchasesReachTheGame() {
		SDKControler.answerWith(1);
		assertEquals(Arrays.asList("orderSuccess()"), tell(() -> IAPJni.orderShop(3, 1, 1, 0)));
		assertTrue(ShadowToast.showedToast("购买道具：[立即复活] 成功！"));
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		SDKControler.answerWith(2);
		assertEquals(Arrays.asList("orderFaild()"), tell(() -> IAPJni.orderShop(2, 1, 1, 0)));
		assertTrue(ShadowToast.showedToast("购买道具：[深蓝币小宝箱] 失败！"));
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Stamps a pay result just now, so the order counts as a quick repeat. Returns whether its
	 * failure arrived within one idle of the main looper, that is, without being held.
	 */
	boolean paysAtOnce() {
		IAPJni.lastPayResultTime = new Date().getTime();
		return tell(() -> IAPJni.orderShop(3, 1, 1, 0)).contains("orderFaild()");
	}

	/**
	 * On China Mobile with j1, g1 and h1 all 1, order (3,1) sets truePayCode to "008" and (1,2) to
	 * "010". A quick repeat is answered at once while g1 and h1 are 1, but held once both are 0.
	 * On Unicom it is held unless c1 is 1, and with no SIM operator it is answered at once even
	 * with c1 back at 0. j1 stays 1 throughout.
	 */
	@Test
	public void orderMovesMobilePayCodeAndChoosesWhetherToWait() {
		carrier("46000");
		ServiceControler.j1 = ServiceControler.g1 = ServiceControler.h1 = 1;
		tell(() -> IAPJni.orderShop(3, 1, 1, 0));
		assertEquals("008", IAPJni.truePayCode);
		tell(() -> IAPJni.orderShop(1, 2, 1, 0));
		assertEquals("010", IAPJni.truePayCode);
		assertTrue(ShadowToast.showedToast("购买道具：[限时豪华宝箱] 失败！"));
		assertTrue(paysAtOnce());
		ServiceControler.g1 = ServiceControler.h1 = 0;
		assertFalse(paysAtOnce());
		carrier("46001");
		assertFalse(paysAtOnce());
		ServiceControler.c1 = 1;
		assertTrue(paysAtOnce());
		carrier("");
		ServiceControler.c1 = 0;
		assertTrue(paysAtOnce());
	}

	/**
	 * Starting from stamp 0, the first order is answered at once. The second comes right after, so
	 * it shows a progress dialog, and nothing reaches the game during 18 s of looper time. One
	 * second later the failure arrives and the dialog closes, so the hold lasts more than 18 s and
	 * at most 19 s.
	 */
	@Test
	public void quickSecondPurchaseWaitsBehindProgressDialog() {
		carrier("46000");
		assertEquals(Arrays.asList("orderFaild()"), tell(() -> IAPJni.orderShop(3, 1, 1, 0)));
		assertEquals(Arrays.asList(), tell(() -> IAPJni.orderShop(3, 1, 1, 0)));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowLooper.idleMainLooper(18000, TimeUnit.MILLISECONDS);
		assertEquals(Arrays.asList(), ShadowIAPJni.told);
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		assertEquals(Arrays.asList("orderFaild()"), ShadowIAPJni.told);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * The redeem Manager used here knows "20161001" as code ID 1, and that ID reaches the game as
	 * the status. An unknown five-digit code gives 992, an empty code 995, a code with a letter
	 * 994 and a ten-digit code 997. A second argument of 0 tells the game nothing.
	 */
	@Test
	public void redeemCodesReachTheGameWithTheirStatus() {
		assertEquals(Arrays.asList("setDuihuanPackageStatus(1)"), tell(() -> IAPJni.checkAwardCode("20161001", 1)));
		assertEquals(Arrays.asList("setDuihuanPackageStatus(992)"), tell(() -> IAPJni.checkAwardCode("12345", 1)));
		assertEquals(Arrays.asList(), tell(() -> IAPJni.checkAwardCode("20161001", 0)));
		assertEquals(Arrays.asList("setDuihuanPackageStatus(995)"), tell(() -> IAPJni.checkAwardCode("", 1)));
		assertEquals(Arrays.asList("setDuihuanPackageStatus(994)"), tell(() -> IAPJni.checkAwardCode("12a4", 1)));
		assertEquals(Arrays.asList("setDuihuanPackageStatus(997)"), tell(() -> IAPJni.checkAwardCode("1234567890", 1)));
		// With no active network the game gets networkError() and no status, even for a known
		// code.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
		assertEquals(Arrays.asList("networkError()"), tell(() -> IAPJni.checkAwardCode("20161001", 1)));
	}

	@Implements(UMGameAgent.class)
	public static class ShadowUMGameAgent {
		static final List<String> events = new ArrayList<>();

		@Implementation protected static void startLevel(String level) { events.add("startLevel " + level); }
		@Implementation protected static void use(String item, int number, double price) {
			events.add("use " + item + " " + number + " " + price);
		}
		@Implementation protected static void pay(double money, String item, int number, double price, int source) {
			events.add("pay " + money + " " + item + " " + number + " " + price + " " + source);
		}
	}

	@Test
	@Config(shadows = ShadowUMGameAgent.class)
	public void statisticsReachUmeng() {
		// The same IMSI that IAPUtilTest maps to provider ID 6, which is the source in the
		// recorded pay event.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460011234567890");
		ShadowUMGameAgent.events.clear();
		// Traced: Stat(4,0,0,2003) starts level "2-3"; Stat(1,0,0,50) uses 50 of an item at price
		// 0; Stat(7,12,0,0) uses one item at 4.0; Stat(9,1,2,0) records a 29.0 payment with source
		// 6.
		IAPJni.Stat(4, 0, 0, 2003);
		IAPJni.Stat(1, 0, 0, 50);
		IAPJni.Stat(7, 12, 0, 0);
		IAPJni.Stat(9, 1, 2, 0);
		// Events are read only after the main looper runs, so any posted to it are counted.
		ShadowLooper.idleMainLooper();
		assertEquals(Arrays.asList("startLevel 2-3", "use 深蓝币 50 0.0", "use 初级经验石 1 4.0",
				"pay 29.0 通关GG宝箱 1 0.0 6"), ShadowUMGameAgent.events);
	}

	@Test
	public void quitConsultsHintAndNetworkLoss() {
		// The looper is idled before the started intents are read, so intents started from posted
		// messages are included.
		IAPJni.clickQQConsult();
		IAPJni.clickPhoneConsult();
		ShadowLooper.idleMainLooper();
		Intent call = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:10086", call.getDataString());
		Intent qq = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, qq.getAction());
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=12345678", qq.getDataString());
		// The submit hint shows its toast at once, with no looper idle.
		IAPJni.showSunmitHint();
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		// networkError1 both tells the game networkError() and clears IAPJni.isNetwork.
		assertEquals(Arrays.asList("networkError()"), tell(IAPJni::networkError1));
		assertFalse(IAPJni.isNetwork);
		// The channel exit calls used here confirm or finish at once, so the quit dialog ends with
		// the activity finishing.
		IAPJni.showQuitDialog();
		assertTrue(activity.isFinishing());
	}
}
