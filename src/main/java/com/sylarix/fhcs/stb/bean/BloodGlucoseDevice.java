/*
 * Holds one blood glucose reading and, optionally, the time it was measured, as a HealthArchive
 * entry.
 */
package com.sylarix.fhcs.stb.bean;

import java.io.Serializable;

 /** 
* 说明：血糖仪  
*/
public class BloodGlucoseDevice extends HealthArchive implements Serializable{
   
    private static final long serialVersionUID = 7278190674630312194L;
    private String measureTime;
    private double bloodGlucose;

    /**
     * There is no setter for measureTime, so only a constructor sets it.
     */
    public BloodGlucoseDevice(String measureTime,double bloodGlucose){
    	this.measureTime = measureTime;
    	this.bloodGlucose = bloodGlucose;

    }
    
    /**
     * measureTime stays null with this constructor.
     */
    public BloodGlucoseDevice(double bloodGlucose){
    	this.bloodGlucose = bloodGlucose;

    }

    /**
     * 血糖仪得到数值
     */
	public double getBloodGlucose() {
		return bloodGlucose;
	}

	public void setBloodGlucose(double bloodGlucose) {
		this.bloodGlucose = bloodGlucose;
	}
    
	public String getMeasureTime(){
		return measureTime;
	}

}
