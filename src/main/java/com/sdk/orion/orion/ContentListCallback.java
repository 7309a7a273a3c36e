/*
 * Lists the content in one module. onResponse sends a new request to the content URL's /list path,
 * with module_id set from the constructor. The ContentCallBack gets that reply or, through
 * onFailed, the preparation error.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Urls;

class ContentListCallback extends OrionRequestCallBack {
	final int moduleId;
	final ContentCallBack callback;

	ContentListCallback(final OrionClient client, int moduleId, ContentCallBack callback) {
		super();
		this.moduleId = moduleId;
		this.callback = callback;
	}

	@Override
	public void onFailed(int errorCode, String message) {
		this.callback.onFailed(errorCode, message);
	}

	@Override
	public void onResponse(HttpRequest request) {
		HttpRequest request2 = new HttpRequest(Urls.getContentUrl() + "/list");
		// moduleId is sent as given; no range check is made here.
		request2.addParam("module_id", this.moduleId);
		RequestExecutor.INSTANCE.execute(1, request2, this.callback);
	}
}
