/*
 * Static bridge between the game's native code, declared here as native methods, and Android
 * billing, analytics and support actions. setParam must run first, because most methods read the
 * activity, context or handler it stores. setGameShop combines remote switch values from
 * ServiceControler with the carrier type and pushes the resulting display flags to the native
 * side. A purchase records its pay code in orderShop and is posted to IAPHandler on the main
 * looper; order and toPay then choose the payment path and space payments apart in time. Redeem
 * codes pass through checkAwardCode and pushVerifyTheCode, and every outcome returns through
 * setDuihuanPackageStatus.
 */
package org.cocos2dx.cpp;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.JiFei.SDKControler;
import com.JiFei.SDK_Jd;
import com.JiFei.ServiceControler;
import com.LCSDK.TelephoneUtils;
import com.gugame.baidu.SDK_Baidu;
import com.umeng.analytics.game.UMGameAgent;
import com.wz.senddata.cj.Manager;
import com.wz.senddata.cj.ResultInterface;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

@SuppressLint({ "DefaultLocale", "ShowToast" })
public class IAPJni {
	// Set by setParam and read by most static methods below, which throw NullPointerException if
	// called before it.
	static AppActivity activity;
	private static Context context;
	private static IAPHandler iapHandler;
	public static final String MM_APPID = null;//mm appid
	private static final boolean deBug = false;
	// Snapshot taken in setParam and afterwards set to false only by networkError1; checkAwardCode
	// checks the network afresh instead of reading this.
	public static boolean isNetwork = true; 
	public static String qq_number = "12345678";//qq号码
	public static String phone_number = "10086";//电话号码
	private static String zzx_cid;//cid
	// Pay code of the pending purchase: orderShop writes it and order rewrites it in place, so the
	// two calls share it.
	public static String truePayCode="";
	private static int simType = 0;//获取运营商类型
	// Value passed to setQuitPackage: 3 when any audit package is shown, 2 when none is.
	private static int isQuitPackage=0;
	// Time base for toPay's spacing; nothing in this class updates it, so it stays 0 unless it is
	// set from outside.
	public static long lastPayResultTime=0;
	// Set by order, true on carrier type 1 and false on type 2; toPay uses it to choose a minimum
	// gap of 19000 or 18000 ms.
	public static boolean  time=false;
	public static void setParam(AppActivity appActivity,Context appContext,String cid){
		activity = appActivity;
		context = appContext;
		zzx_cid = cid;
		// Bound to the main looper, so messages posted from any thread are handled on the UI
		// thread.
		iapHandler = new IAPHandler(appActivity, Looper.getMainLooper());
		isNetwork = IAPUtil.isNetworkAvailable();
	}
	// Must run after setParam because it reads activity; it pushes every display switch to the
	// native side in one pass.
	public static void setGameShop(){
		simType = TelephoneUtils.getProvidersType(activity);//获取运营商类型
		
		if(ServiceControler.d1==1 ||ServiceControler.d2==1){
			// The three inner branches cover every case in which the outer test holds, so
			// isQuitPackage always ends up as 3 here.
			if(ServiceControler.d1!=1&&ServiceControler.d2==1){
				Log.e("", "apple-弹B礼包");
				setAuditPackageB(1);
				setAuditPackageA(0);
				setAuditPackageC(0);
				isQuitPackage=3;
			}else if(ServiceControler.d1==1&&ServiceControler.d2!=1){
				Log.e("", "apple-弹A礼包,同时C礼包也跟随弹出");
				setAuditPackageA(1);
				setAuditPackageC(1);
				setAuditPackageB(0);
				isQuitPackage=3;
			}else if(ServiceControler.d1 == 1&&ServiceControler.d2 == 1){
				Log.e("", "apple-弹A,B礼包");
				setAuditPackageA(1);
				setAuditPackageB(1);
				setAuditPackageC(1);
				isQuitPackage=3;
			}	
		}else{
			Log.e("", "apple-不弹礼包");
			setAuditPackageA(0);
			setAuditPackageB(0);
			setAuditPackageC(0);
			isQuitPackage=2;
		}
		
		// Only g1 == 1 gives version 2 with full opacity 255; every other value, 0 and 2 included,
		// gives version 4 with opacity 60.
		if(ServiceControler.g1==1){
			Log.e("", "apple-显示购买");
			setAuditVer(2);
			setPriceOpacity(255);
		}else if(ServiceControler.g1==2){
			Log.e("", "apple-立即选购");
			setAuditVer(4);
			setPriceOpacity(60);
		}
		else if(ServiceControler.g1==0){
			Log.e("", "apple-立即选购");
			setAuditVer(4);
			setPriceOpacity(60);
		}else{
			Log.e("", "apple-立即选购");
			setAuditVer(4);
			setPriceOpacity(60);				
		}
		
		// Checked in order, and simType 3 ignores j1. For example, simType 2 with j1 0 matches no
		// branch and reaches the else, which shows both packs.
		if(simType==1 && ServiceControler.j1==1 ){
			Log.e("", "apple-基地计费");
			setShowXinRenPack(1);
			setShowXinBinPack(1);
		}else if(simType==1 && ServiceControler.j1==0 ){
			Log.e("", "apple-MM计费");
			setShowXinRenPack(1);
			setShowXinBinPack(0);
		}else if(simType==2 && ServiceControler.j1==1){
			Log.e("", "apple-联通计费");
			setShowXinRenPack(0);
			setShowXinBinPack(1);
		}else if(simType==3){
			Log.e("", "apple-电信计费");
			setShowXinRenPack(0);
			setShowXinBinPack(1);
		}
		else{
			setShowXinRenPack(1);
			setShowXinBinPack(1);
		}
		setQuitPackage(isQuitPackage);
		isShowPayFont(1);
		setNewbieGuide(1);
		setShowCDkey(0);
		setShowLoveGameSdk(0);
		setNationaldayActivity(20161001, 20161007);
		
	}

	
	public static Context getContext(){
		return context;
	}
	
	public static AppActivity getAppActivity(){
		return activity;
	}

	public static Handler getIAPHandler(){
		return iapHandler;
	}

	public static String getZzxCid(){
		return zzx_cid;
	}
	
	public static native void networkError();
	
	public static native void orderSuccess();
	
	public static native void orderFaild();
	
	
	public static void showQuitDialog(){  
		Log.e("", "apple-退出游戏");
		// The exit flow opens SDK dialogs, so it is moved onto the UI thread.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				 exitGame();				
			}
		});
	 }
	
	// Posts message 10007 with shopType in arg1 and shopId in arg2; shopCnt and shopSource are
	// only logged.
	public static void orderShop(int shopType,int shopId,int shopCnt,int shopSource){

		Log.e("", "apple-点击付费礼包调用--shopType："+shopType+"  shopId:"+shopId+"  shopCnt:"+shopCnt+"  shopSource:"+shopSource);
		truePayCode = IAPUtil.getPayCode(shopType,shopId);
		Message msg = iapHandler.obtainMessage(10007);
		msg.arg1 = shopType;
		msg.arg2 = shopId;
		iapHandler.sendMessage(msg);
	 }

	// Packs the four ints as "type,shopType,shopId,shopNum", the comma format statData parses, and
	// posts them as message 11000.
	public static void Stat(int type, int shopType, int shopId, int shopNum) {
		String params = String.valueOf(type) + "," + String.valueOf(shopType)
				+ "," + String.valueOf(shopId) + "," + String.valueOf(shopNum);
		Log.e("", "apple-params="+params);		
		Message msg = iapHandler.obtainMessage(11000);
		msg.obj = params;
		iapHandler.sendMessage(msg);
	}

	public static void statData(String str){
		String [] str_array=str.split(",");
		// A string with fewer than four fields is ignored; a non-numeric field makes
		// Integer.valueOf throw NumberFormatException.
		if(str_array.length>=4){
			int type=Integer.valueOf(str_array[0]);
			int shopType=Integer.valueOf(str_array[1]);
			int shopId=Integer.valueOf(str_array[2]);
			int shopNum=Integer.valueOf(str_array[3]);
			Log.e("type", String.valueOf(type));
			Log.e("shopType", String.valueOf(shopType));
			Log.e("shopId", String.valueOf(shopId));
			Log.e("shopNum", String.valueOf(shopNum/1000)+"-"+String.valueOf(shopNum%1000));
			// Types 1 to 3 report currency use of shopNum at price 0, type 7 reports one consumed
			// item priced by shopType, type 9 reports a payment, and any other type is ignored.
			switch(type){
			case 1:
				UMGameAgent.use("深蓝币", shopNum, 0.0);
				break;
			case 2:
				UMGameAgent.use("钻石", shopNum, 0.0);
				break;
			case 3:
				UMGameAgent.use("深蓝能源", shopNum, 0.0);

				break;
			case 4://开始关卡
				// For level events shopNum packs two numbers: 3012 gives 3012/1000 = 3 and
				// 3012%1000 = 12, which are reported as "3-12".
				UMGameAgent.startLevel(String.valueOf(shopNum/1000)+"-"+String.valueOf(shopNum%1000));
				break;
			case 5://闯关失败
				UMGameAgent.failLevel(String.valueOf(shopNum/1000)+"-"+String.valueOf(shopNum%1000));
				break;
			case 6://闯关成功
				UMGameAgent.finishLevel(String.valueOf(shopNum/1000)+"-"+String.valueOf(shopNum%1000));
				break;
			case 7://消耗
				switch(shopType){
				
				case 12:
					UMGameAgent.use("初级经验石", 1, 4.0);
					break;
				case 13:
					UMGameAgent.use("中级经验石", 1, 20.0);
					break;
				case 14:
					UMGameAgent.use("高级经验石", 1, 180.0);
					break;
				default:
					break;
				}
				break;
				
		
				case 9://支付
					UMGameAgent.pay(Double.valueOf(IAPUtil.getShopPrice(shopType, shopId)), IAPUtil.getShopName(shopType, shopId), 1, 0.0d, IAPUtil.getProvidersID());
					break;
				default:
					break;
			}
		}
	}

	// 点退出时，弹出界面
	public static void exitGame() {
		// The second exit call runs only after the first SDK answers through its callback.
		SDK_Baidu.exit(activity, new SDK_Baidu.BaiduSDKExitCallback() {

			@Override
			public void onResponse() {
				SDK_Jd.JD_exit(activity);
			}
		});
	}
	
	
	public static void clickMoreGame(){
		
	}
	
	
	// code must not be null. Results go back through setDuihuanPackageStatus: 995 for empty, 994
	// for non-digits or all zeros, and 997 for more than nine characters. The pattern needs at
	// least one digit from 1 to 9, so "0012" passes but "000" fails.
	public static void checkAwardCode(String code,int t){
		if(code.isEmpty() || code ==""){
			setDuihuanPackageStatus(995);
		}
		else{
			boolean b = code.matches("^[0-9]*[1-9][0-9]*$");
			if(b==false){
				setDuihuanPackageStatus(994);
			}else if(code.length()>9){
				setDuihuanPackageStatus(997);
			}
			else{
				// With no network only networkError is raised. With a network the code is
				// submitted only when t is 1; otherwise nothing is reported back.
				if(IAPUtil.isNetworkAvailable()==false){
					networkError();						
				}else{
					if(t==1){
						pushVerifyTheCode(code);
					}
				}
				
				Log.e("code", code);
			}
		}
		
		
	}
	
	public static void orderSuccessByIAP(){
		Toast.makeText(context, "支付成功", Toast.LENGTH_LONG).show();
		orderSuccess();
	}
	public static void orderFailedByIAP(){
		Toast.makeText(context, "支付失败", Toast.LENGTH_LONG).show();
		orderFaild();
	}
	
	//提交兑换码
	public static void pushVerifyTheCode(String Code){
		// The reply must be a JSON array whose first object holds an int codeID, which is handed
		// to the game as the status; a null reply or a parse failure reports 992.
		Manager.sendRedeemcodeRequest(
				context,
				Code,
				new ResultInterface() {
					@Override
					public void result(
							String paramString) {
						if(paramString !=null){
							try {
								JSONArray data = new JSONArray(paramString);
								sendCodeIDtoGame(data.getJSONObject(0).getInt("codeID"));
								
							} catch (JSONException e) {
								e.printStackTrace();
								setDuihuanPackageStatus(992);
							}
						}else{
							setDuihuanPackageStatus(992);
						}
						
					
					}
				});
	}
	
	protected static void sendCodeIDtoGame(int codeId){
		setDuihuanPackageStatus(codeId);
		Log.e("code->", String.valueOf(codeId));
	}
	// Rewrites truePayCode in place, so it expects the value orderShop left and must run once per
	// orderShop.
	public static void order(){
		
		if(TelephoneUtils.getProvidersType(context) == 1 && ServiceControler.j1==1){
			// truePayCode must be numeric. The code is incremented and then padded: "5" becomes 6
			// and then "006", and "12" becomes 13 and then "013".
			truePayCode=Integer.parseInt(truePayCode)+1+"";
			if(Integer.parseInt(truePayCode)>9){
				truePayCode="0"+truePayCode;
			}else{
				truePayCode="00"+truePayCode;
			}
			
		}
		// Carrier 1 pays directly only when g1 is 1, h1 is non-zero and c1 is not 1; otherwise it
		// goes through toPay. Carrier 2 uses toPay if g1 == 1, h1 == 1 or c1 == 0. Other carriers
		// always pay at once without spacing.
		switch(TelephoneUtils.getProvidersType(activity)){
			case 1:
				time=true;
				if(ServiceControler.g1==1 && ServiceControler.h1!=0 && ServiceControler.c1!=1){
					SDKControler.pay_LC(activity, truePayCode);
				} else{
					Log.e("", "app-移动黑包");
					toPay();
				}
				break;
			case 2:
				time=false;
				if(ServiceControler.g1==1 || ServiceControler.h1==1 || ServiceControler.c1==0){
					Log.e("", "app-联通白包");
					toPay();
				} else{
					Log.e("", "app-联通黑包");
					SDKControler.pay_LC(activity, truePayCode);

				}
				break;
			default:
				Log.e("", "app-其它");
				SDKControler.pay_LC(activity, truePayCode);
				break;
		}
	}
	
	// Keeps at least 18000 ms, or 19000 ms when time is true, between lastPayResultTime and the
	// pay_LC call. Example: with time false and jianGe 5000, a spinner shows and payment follows
	// 13000 ms later; with jianGe 20000, payment happens at once.
	public static void toPay(){
		 long curTime=new Date().getTime();
		 long jianGe=curTime- lastPayResultTime;
	      // Built on the calling thread but shown and dismissed only inside the UI-thread
	      // runnable; it cannot be cancelled, so the user waits out the delay.
	      final ProgressDialog dialog  =  new ProgressDialog(context);  
   		  dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
   		  dialog.setMessage("请稍后...");  
	      dialog.setCanceledOnTouchOutside(false);//配置正在购买，无法点击取消
	      dialog.setCancelable(false);
		
		Log.e("", "app-time="+(time==true?19000:18000));
		
		if(jianGe>(time==false?18000:19000) ){
			Log.e("", "app-大于时间正常购买");
			SDKControler.pay_LC(activity, truePayCode);
		}
		
		else{
		    Log.e("", "app-小于时间");
      		activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialog.show();
					// 等到间隔时间满后再发起支付
		    		new Handler().postDelayed(new Runnable(){  
		    			public void run() {  
		    			if(dialog!=null||dialog.isShowing())dialog.dismiss();
		    			SDKControler.pay_LC(activity, truePayCode);
		    			}  
		    		}, time==true?19000-jianGe:18000-jianGe); 
				}
			});
		}
	}
	
	
	
	public static void networkError1(){
		isNetwork = false;
		networkError();
	}
	
	
	@SuppressLint("ShowToast")
	public static void showSunmitHint(){
		Toast.makeText(context, "提交成功！", Toast.LENGTH_LONG).show();
	}
	


	//用户反馈
	public static void clickFeedback(String playerName,String s){
	}
	
	//qq咨询
	public static void clickQQConsult(){
		Log.e("clickQQConsult", "clickQQConsult");
		// Posted through the main-looper handler, so whatever reacts to 50001 runs on the UI
		// thread.
		Message msg = new Message();
		msg.what = 50001;
		iapHandler.sendMessage(msg);
	}
	
	public static void openQQ(){
		// startActivity throws ActivityNotFoundException if no installed app handles this URI
		// scheme.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="+ qq_number));
		activity.startActivity(intent);
	}
	
	//电话咨询
	public static void clickPhoneConsult(){
		Log.e("clickPhoneConsult", "clickPhoneConsult");
		Message msg = new Message();
		msg.what = 50002;
		iapHandler.sendMessage(msg);
	}
	
	public static void callTel(){
		// ACTION_CALL needs the CALL_PHONE permission; without it, startActivity throws
		// SecurityException.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone_number));
		activity.startActivity(intent);
	}
	
	// Implemented in native code; each of these setters hands one display switch to the game.
	public static native void isShowPayFont(int num);//控制支付字体
	public static native void setAuditPackageA(int num);//控制A礼包  0：不显示1：显示
	public static native void setAuditPackageB(int num);//控制B礼包  0：不显示1：显示
	public static native void setAuditPackageC(int num);//控制C礼包  0：不显示1：显示
	public static native void setAuditVer(int num);//控制页面版本
	public static native void setQuitPackage(int num);//退出游戏礼包
	public static native void setPriceOpacity(int num);//文字透明度控制 0~255
	public static native void setShowXinRenPack(int num);//新人礼包显示控制
	public static native void setShowXinBinPack(int num);
	public static native void setDuihuanPackageStatus(int num);//兑换礼包发送兑换码后，根据返回code选择兑换成功，还是失败什么的。
	
	public static native void setShowCDkey(int num);//兑换码显示控制

	public static native void setShowLoveGameSdk(int num);
	
	public static native void setNationaldayActivity(int beginTime,int endTime);//国庆活动时间设置
	public static native void setNewbieGuide(int num);//新手引导
}
