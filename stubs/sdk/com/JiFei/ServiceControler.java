// Stand-in for the JiFei online switches: what the switch server would set, 0 unless set.
package com.JiFei;

public class ServiceControler {
	public static int d1, d2, g1, j1, h1, c1;
}
