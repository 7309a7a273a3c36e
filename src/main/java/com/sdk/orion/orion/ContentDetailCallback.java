/*
 * Loads the detail of one content item. onResponse builds a new request to the content URL's
 * /detail path carrying content_id and sends it. The ContentCallBack receives that reply or the
 * preparation error from onFailed.
 */
package com.sdk.orion.orion;

import com.core.request.HttpRequest;
import com.syratro.rest.RequestExecutor;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Urls;

class ContentDetailCallback extends OrionRequestCallBack {
	final int contentId;
	final ContentCallBack callback;

	ContentDetailCallback(final OrionClient client, int contentId, ContentCallBack callback) {
		super();
		this.contentId = contentId;
		this.callback = callback;
	}

	@Override
	public void onFailed(int errorCode, String message) {
		this.callback.onFailed(errorCode, message);
	}

	@Override
	public void onResponse(HttpRequest request) {
		HttpRequest request2 = new HttpRequest(Urls.getContentUrl() + "/detail");
		// contentId is added as an int, with no conversion to a string here.
		request2.addParam("content_id", this.contentId);
		RequestExecutor.INSTANCE.execute(1, request2, this.callback);
	}
}
