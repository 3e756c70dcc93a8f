/*
 * Holds the title, image resource id and description for one grid cell, set through the
 * constructor and read back through getters.
 */
package com.sylarix.fhcs.stb.bean;

public class GridItem {
	private String description;
	private int imageId;
	private String title;
	/**
	 * Leaves both strings null and imageId 0; there are no setters to fill them later.
	 */
	public GridItem(){
		
	}
	public GridItem (String title, int imageId,String description){
		this.title = title;
		this.imageId = imageId;
		this.description = description;
	}
	public String getDes(){
		return description;
	}
	public String getTitle(){
		return title;
	}
	public int getImageId(){
		return imageId;
	}
	

}
