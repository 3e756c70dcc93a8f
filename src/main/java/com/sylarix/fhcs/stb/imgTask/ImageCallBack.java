/*
 * Callback through which a caller receives an integer code and an accompanying object.
 */
package com.sylarix.fhcs.stb.imgTask;

public interface ImageCallBack {

	public void callImageBack(int what, Object obj);
}
