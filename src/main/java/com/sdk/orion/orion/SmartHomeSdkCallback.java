/*
 * Calls a smart home interface with a signed payload. onResponse discards the incoming request and
 * builds a new one for the smart home base URL plus the stored interface path. It serialises the
 * param to JSON and signs it together with freshly created params. It then adds data, appid,
 * params and sign, and executes the request with the caller's ContentCallBack, which also receives
 * errors from onFailed.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.syratro.rest.TypedRequest;
import com.core.util.AppInfo;
import com.core.util.SignUtil;
import com.json.parser.core.JsonParser;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Urls;

class SmartHomeSdkCallback extends OrionRequestCallBack {
	final String interfaceUrl;
	final Object param;
	final ContentCallBack callback;

	SmartHomeSdkCallback(final OrionClient client, String interfaceUrl, Object param, ContentCallBack callback) {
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
		HttpRequest request2 = new HttpRequest(Urls.getSmartHomeUrl() + this.interfaceUrl);
		// A null param is sent as "{}", so a null param still yields a JSON body to sign.
		String data = this.param == null ? "{}" : new JsonParser().toJson(this.param);
		// The JSON payload is signed together with the generated params
		String params1 = SignUtil.createParams();
		String sign = SignUtil.sign(data, params1);
		((TypedRequest) request2.addParam("data", data)).addParam("appid", AppInfo.getInstance().getAppId()).addParam("params", params1).addParam("sign", sign);
		// Executed with type 1, like PurchasedListCallback, rather than the 0 used by the intent
		// requests.
		RequestExecutor.INSTANCE.execute(1, request2, this.callback);
	}
}
