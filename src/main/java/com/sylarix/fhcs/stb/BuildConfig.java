package com.sylarix.fhcs.stb;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
