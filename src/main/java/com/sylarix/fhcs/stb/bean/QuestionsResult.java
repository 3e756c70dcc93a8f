/*
 * Carries nine pairs of integer results as a serializable value with getters, setters and a
 * readable toString. Each pair has an _sc total and an _pd judgment. The full constructor takes
 * all eighteen values in declaration order, qixu first and pinghe last, with each _sc before its
 * _pd. No value is checked, derived or cross-validated, and every field is 0 when the no-argument
 * constructor is used.
 */
package com.sylarix.fhcs.stb.bean;

import java.io.Serializable;

public class QuestionsResult implements Serializable{

	/**
	 * Keep this number unchanged while the field set stays compatible. Changing it makes
	 * previously serialized results fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private int qixu_sc;// 气虚总分
	private int qixu_pd;// 气虚判断
	/**
	 * The remaining pairs follow the same total-then-judgment layout as the first. Their setters
	 * store the given value directly, so any int is accepted, including negatives.
	 */
	private int yangxu_sc;
	private int yangxu_pd;
	private int yinxu_sc;
	private int yinxu_pd;
	private int tanshi_sc;
	private int tanshi_pd;
	private int shire_sc;
	private int shire_pd;
	private int xueyu_sc;
	private int xueyu_pd;
	private int qiyu_sc;
	private int qiyu_pd;
	private int tebing_sc;
	private int tebing_pd;
	private int pinghe_sc;
	private int pinghe_pd;

	/**
	 * Leaves all eighteen values at 0, which cannot be told apart from a genuine all-zero result.
	 */
	public QuestionsResult() {
	}

	/**
	 * All eighteen parameters are ints, so swapping two of them compiles silently. For example,
	 * passing qixu_pd where qixu_sc belongs would store the judgment as the total. Keep the
	 * sequence qixu_sc, qixu_pd, yangxu_sc and so on through pinghe_pd.
	 */
	public QuestionsResult(int qixu_sc, int qixu_pd, int yangxu_sc,
			int yangxu_pd, int yinxu_sc, int yinxu_pd, int tanshi_sc,
			int tanshi_pd, int shire_sc, int shire_pd, int xueyu_sc,
			int xueyu_pd, int qiyu_sc, int qiyu_pd, int tebing_sc,
			int tebing_pd, int pinghe_sc, int pinghe_pd) {
		this.qixu_sc = qixu_sc;
		this.qixu_pd = qixu_pd;
		this.yangxu_sc = yangxu_sc;
		this.yangxu_pd = yangxu_pd;
		this.yinxu_sc = yinxu_sc;
		this.yinxu_pd = yinxu_pd;
		this.tanshi_sc = tanshi_sc;
		this.tanshi_pd = tanshi_pd;
		this.shire_sc = shire_sc;
		this.shire_pd = shire_pd;
		this.xueyu_sc = xueyu_sc;
		this.xueyu_pd = xueyu_pd;
		this.qiyu_sc = qiyu_sc;
		this.qiyu_pd = qiyu_pd;
		this.tebing_sc = tebing_sc;
		this.tebing_pd = tebing_pd;
		this.pinghe_sc = pinghe_sc;
		this.pinghe_pd = pinghe_pd;
	}

	public int getQixu_sc() {
		return qixu_sc;
	}

	public void setQixu_sc(int qixu_sc) {
		this.qixu_sc = qixu_sc;
	}

	public int getQixu_pd() {
		return qixu_pd;
	}

	public void setQixu_pd(int qixu_pd) {
		this.qixu_pd = qixu_pd;
	}

	public int getYangxu_sc() {
		return yangxu_sc;
	}

	public void setYangxu_sc(int yangxu_sc) {
		this.yangxu_sc = yangxu_sc;
	}

	public int getYangxu_pd() {
		return yangxu_pd;
	}

	public void setYangxu_pd(int yangxu_pd) {
		this.yangxu_pd = yangxu_pd;
	}

	public int getYinxu_sc() {
		return yinxu_sc;
	}

	public void setYinxu_sc(int yinxu_sc) {
		this.yinxu_sc = yinxu_sc;
	}

	public int getYinxu_pd() {
		return yinxu_pd;
	}

	public void setYinxu_pd(int yinxu_pd) {
		this.yinxu_pd = yinxu_pd;
	}

	public int getTanshi_sc() {
		return tanshi_sc;
	}

	public void setTanshi_sc(int tanshi_sc) {
		this.tanshi_sc = tanshi_sc;
	}

	public int getTanshi_pd() {
		return tanshi_pd;
	}

	public void setTanshi_pd(int tanshi_pd) {
		this.tanshi_pd = tanshi_pd;
	}

	public int getShire_sc() {
		return shire_sc;
	}

	public void setShire_sc(int shire_sc) {
		this.shire_sc = shire_sc;
	}

	public int getShire_pd() {
		return shire_pd;
	}

	public void setShire_pd(int shire_pd) {
		this.shire_pd = shire_pd;
	}

	public int getXueyu_sc() {
		return xueyu_sc;
	}

	public void setXueyu_sc(int xueyu_sc) {
		this.xueyu_sc = xueyu_sc;
	}

	public int getXueyu_pd() {
		return xueyu_pd;
	}

	public void setXueyu_pd(int xueyu_pd) {
		this.xueyu_pd = xueyu_pd;
	}

	public int getQiyu_sc() {
		return qiyu_sc;
	}

	public void setQiyu_sc(int qiyu_sc) {
		this.qiyu_sc = qiyu_sc;
	}

	public int getQiyu_pd() {
		return qiyu_pd;
	}

	public void setQiyu_pd(int qiyu_pd) {
		this.qiyu_pd = qiyu_pd;
	}

	public int getTebing_sc() {
		return tebing_sc;
	}

	public void setTebing_sc(int tebing_sc) {
		this.tebing_sc = tebing_sc;
	}

	public int getTebing_pd() {
		return tebing_pd;
	}

	public void setTebing_pd(int tebing_pd) {
		this.tebing_pd = tebing_pd;
	}

	public int getPinghe_sc() {
		return pinghe_sc;
	}

	public void setPinghe_sc(int pinghe_sc) {
		this.pinghe_sc = pinghe_sc;
	}

	public int getPinghe_pd() {
		return pinghe_pd;
	}

	public void setPinghe_pd(int pinghe_pd) {
		this.pinghe_pd = pinghe_pd;
	}

	@Override
	public String toString() {
		// Lists all eighteen fields as name=value pairs in declaration order, which makes a
		// swapped constructor argument visible in logs.
		return "QuestionsResult [qixu_sc=" + qixu_sc + ", qixu_pd=" + qixu_pd
				+ ", yangxu_sc=" + yangxu_sc + ", yangxu_pd=" + yangxu_pd
				+ ", yinxu_sc=" + yinxu_sc + ", yinxu_pd=" + yinxu_pd
				+ ", tanshi_sc=" + tanshi_sc + ", tanshi_pd=" + tanshi_pd
				+ ", shire_sc=" + shire_sc + ", shire_pd=" + shire_pd
				+ ", xueyu_sc=" + xueyu_sc + ", xueyu_pd=" + xueyu_pd
				+ ", qiyu_sc=" + qiyu_sc + ", qiyu_pd=" + qiyu_pd
				+ ", tebing_sc=" + tebing_sc + ", tebing_pd=" + tebing_pd
				+ ", pinghe_sc=" + pinghe_sc + ", pinghe_pd=" + pinghe_pd + "]";
	}

}
