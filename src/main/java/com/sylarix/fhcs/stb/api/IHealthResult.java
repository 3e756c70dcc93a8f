package com.sylarix.fhcs.stb.api;

/**
 * 设备返回接口，当Server获取到结果后，进行返回 
 */
public interface IHealthResult {
	/**
	 * @param msg
	 *            消息码（Constants.Msg_*）
	 * @param result
	 *            返回结果
	 */
	public void onHealthResult(int msg, Object result);//Object result 不一定是String 也可能是List String Map

}
