/*
 * Loads the content home page. After preparation succeeds, onResponse sends a new request to the
 * content URL's /home path with no parameters, and the ContentCallBack receives its reply. A
 * preparation failure goes to the same callback instead.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Urls;

class ContentHomePageCallback extends OrionRequestCallBack {
	final ContentCallBack callback;

	ContentHomePageCallback(final OrionClient client, ContentCallBack callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onFailed(int errorCode, String message) {
		this.callback.onFailed(errorCode, message);
	}

	@Override
	public void onResponse(HttpRequest request) {
		HttpRequest request2 = new HttpRequest(Urls.getContentUrl() + "/home");
		RequestExecutor.INSTANCE.execute(1, request2, this.callback);
	}
}
