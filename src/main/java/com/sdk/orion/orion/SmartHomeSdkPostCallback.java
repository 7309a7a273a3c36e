package com.sdk.orion.orion;

import com.syratro.core.RequestMethod;
import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.syratro.rest.TypedRequest;
import com.core.util.AppInfo;
import com.core.util.SignUtil;
import com.json.parser.core.JsonParser;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Urls;

/**
 * Same signing as SmartHomeSdkCallback, but this request is built with RequestMethod.POST. The parameter
 * names and the order of the signing steps are the same.
 */
class SmartHomeSdkPostCallback extends OrionRequestCallBack {
	final String interfaceUrl;
	final Object param;
	final ContentCallBack callback;

	SmartHomeSdkPostCallback(final OrionClient client, String interfaceUrl, Object param, ContentCallBack callback) {
		super();
		this.interfaceUrl = interfaceUrl;
		this.param = param;
		this.callback = callback;
	}

	@Override
	public void onFailed(int errorCode, String message) {
		this.callback.onFailed(errorCode, message);
	}

	@Override
	public void onResponse(HttpRequest request) {
		HttpRequest request2 = new HttpRequest(Urls.getSmartHomeUrl() + this.interfaceUrl, RequestMethod.POST);
		// A null param becomes "{}" rather than being left out.
		String data = this.param == null ? "{}" : new JsonParser().toJson(this.param);
		// The JSON payload is signed together with the generated params
		String params1 = SignUtil.createParams();
		// data and params1 must be the same strings added below, or the sign will not match the
		// request.
		String sign = SignUtil.sign(data, params1);
		((TypedRequest) request2.addParam("data", data)).addParam("appid", AppInfo.getInstance().getAppId()).addParam("params", params1).addParam("sign", sign);
		RequestExecutor.INSTANCE.execute(1, request2, this.callback);
	}
}
