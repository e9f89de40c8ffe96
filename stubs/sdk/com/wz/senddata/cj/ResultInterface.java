// Stand-in for the redeem-code server's client: the answer callback, given the server's JSON or null.
package com.wz.senddata.cj;

public interface ResultInterface {
	void result(String paramString);
}
