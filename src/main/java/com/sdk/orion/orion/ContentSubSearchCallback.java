/*
 * Runs a content sub-search once the earlier request stage reports success. It builds a new
 * request on the first-level content URL instead of adding an intent to the prepared one. Failures
 * go straight to the caller's ContentCallBack.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.core.util.ParamConverter;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Urls;

import java.util.Map;

/**
 * H5 content sub-search. The caller's map goes through ParamConverter into a new request's
 * parameters. The prepared request is unused.
 */
class ContentSubSearchCallback extends OrionRequestCallBack {
	/**
	 * Read only in onResponse, so edits the caller makes to this map before then are included in
	 * what is sent.
	 */
	final Map map;
	final ContentCallBack callback;

	ContentSubSearchCallback(final OrionClient client, Map map, ContentCallBack callback) {
		super();
		this.map = map;
		this.callback = callback;
	}

	@Override
	public void onFailed(int errorCode, String message) {
		this.callback.onFailed(errorCode, message);
	}

	@Override
	public void onResponse(HttpRequest request) {
		HttpRequest request2 = new HttpRequest(Urls.getFirstLevelContentUrl() + "/h5content/subSearch");
		request2.addParams((Map<String, Object>) (Map) ParamConverter.toParamMap(this.map));
		// This uses executor mode 1, while the intent-based requests in this package use 0.
		RequestExecutor.INSTANCE.execute(1, request2, this.callback);
	}
}
