/*
 * Wraps a package-visible HealthServiceItem list that has no accessors.
 */
package com.sylarix.fhcs.stb.bean;

import java.util.List;

public class HealthPackge {
	List<HealthServiceItem> items;
}
