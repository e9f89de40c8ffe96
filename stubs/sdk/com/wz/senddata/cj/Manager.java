// Stand-in for the redeem-code server and its client: answers from a small table of codes that it holds,
// [{"codeID":N}] for a code in it and null for any other.
package com.wz.senddata.cj;

import android.content.Context;

import java.util.Map;

public class Manager {
	private static final Map<String, Integer> CODES = Map.of("20161001", 1, "88888888", 2);

	public static void sendRedeemcodeRequest(Context context, String code, ResultInterface resultInterface) {
		Integer codeID = CODES.get(code);
		resultInterface.result(codeID == null ? null : "[{\"codeID\":" + codeID + "}]");
	}
}
