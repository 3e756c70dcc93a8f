package com.sylarix.fhcs.stb.api;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 用于封装
 * 1 扫描到的蓝牙设备列表(从后台获取的功能列表) 2 获取家庭数据信息 3
 * 通过对各种设备进行数据上传后返回的结果(其中分为错误码和处理结果)
 * 4 获取某成员的历史数据信息
 */
public class HealthResult implements Serializable {

	/**
	 * The version is fixed at 1, so changing it stops earlier serialised results from being read
	 * back. Fields are public and are set directly by the producer.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 返回的对象 当扫描结果后，该对象是设备对象 当获取家庭信息后，该对象是FamilyMember的List 当上传测量数据结束后，该对象是错误码:Integer
	 * 当获取家庭成员历史数据信息后，该对象是一个FamilyMember对象
	 * 当获取功能列表时，该对象是一个功能列表对象。
	 */
	public Object obj;
	/**
	 * 返回的错误码，如果 ErrorCode = 0，代表成功，为非0的情况下，表示失败
	 */
	public int ErrorCode;
	/**
	 * 返回的相关消息
	 */
	public String ErrorMsg;
	/**
	 * 返回该结果对应的设备类型
	 * (1-体脂仪、2-体重仪、3-血压仪、4-血糖仪、5-体温仪、6-计步器)
	 */
	public String deviceType;
	/**
	 * 返回结果类型，这个用于标识是哪一种返回的结果
	 */
	public String resultType = "";
	/**
	 * 返回的结果集合
	 */
	public List<Object> list;
	/**
	 * 返回的结果Map,key String value Object
	 */
	public Map<String, Object> userMap;
	
	public int count;//进度条百分比
}
