/*
 * Callback interface that passes an int screen value to the implementer.
 */
package com.sylarix.fhcs.stb.view;

public interface OnViewChangeListener {
	void OnViewChange(int screen);
}
