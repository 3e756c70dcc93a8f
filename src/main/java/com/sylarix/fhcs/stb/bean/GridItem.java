package com.sylarix.fhcs.stb.bean;

public class GridItem {
	private String description;
	private int imageId;
	private String title;
	public GridItem(){
		
	}
	/**
	 * The third argument is stored as description and read back through getDes.
	 */
	public GridItem (String title, int imageId,String type){
		this.title = title;
		this.imageId = imageId;
		this.description = type;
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
