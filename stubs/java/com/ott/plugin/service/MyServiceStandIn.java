package com.ott.plugin.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the operator's plugin service: authentication hands out a token for the caller's
 * SPID; an order stays unpaid (RESULT "1") unless a test has called setPaid(true).
 */
public class MyServiceStandIn extends IMyService.Stub {

	private static boolean paid;

	public static void setPaid(boolean pay) {
		paid = pay;
	}

	@Override
	public String Authentication(String json) {
		try {
			String spid = new JSONObject(json).getString("SPID");
			return new JSONObject().put("SPID", spid).put("USERTOKEN", "UT" + spid)
					.put("CLIENTID", "STANDIN").toString();
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public String ValueAddedOrder(String json) {
		return paid ? "{\"RESULT\":\"0\",\"MESSAGE\":\"支付成功\"}"
				: "{\"RESULT\":\"1\",\"MESSAGE\":\"用户未支付\"}";
	}
}
