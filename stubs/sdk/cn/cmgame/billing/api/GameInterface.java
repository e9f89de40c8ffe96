// Stand-in for the China Mobile game billing SDK: only the payment callback type that IAPCallBack implements.
package cn.cmgame.billing.api;

public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}
}
