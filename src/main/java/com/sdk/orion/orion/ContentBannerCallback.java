/*
 * Loads content banners. Once the common request is prepared, onResponse sends its own request to
 * the content URL's /banner path with fixed os_type and version parameters. The ContentCallBack
 * gets that reply or the preparation error.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.syratro.rest.TypedRequest;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Urls;

class ContentBannerCallback extends OrionRequestCallBack {
	final ContentCallBack callback;

	ContentBannerCallback(final OrionClient client, ContentCallBack callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onFailed(int errorCode, String message) {
		this.callback.onFailed(errorCode, message);
	}

	@Override
	public void onResponse(HttpRequest request) {
		HttpRequest request2 = new HttpRequest(Urls.getContentUrl() + "/banner");
		((TypedRequest) request2.addParam("os_type", "android")).addParam("version", "2.6");
		// Sent with executor mode 1, like the other content requests, rather than the mode 0 used
		// with intents.
		RequestExecutor.INSTANCE.execute(1, request2, this.callback);
	}
}
