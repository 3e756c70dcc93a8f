/*
 * One point of a line chart, filled through setters: MyChartView places it by its list order,
 * labels the x axis with xtimeValue or with xValue plus one, and plots yValue.
 */
package com.sylarix.fhcs.stb.bean;

/**
 * 说明：折线图上的一个点
 */
public class PointItem {

	private int xValue;// 横坐标序号
	private String xtimeValue;// 横坐标(测量时间)
	private double yValue;

	public int getxValue() {
		return xValue;
	}

	public void setxValue(int xValue) {
		this.xValue = xValue;
	}

	public String getXtimeValue() {
		return xtimeValue;
	}

	public void setXtimeValue(String xtimeValue) {
		this.xtimeValue = xtimeValue;
	}

	public double getyValue() {
		return yValue;
	}

	public void setyValue(double yValue) {
		this.yValue = yValue;
	}
}
