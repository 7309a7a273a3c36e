/*
 * Runs typed requests on a cached thread pool: execute binds the id and callback to the request
 * and submits a RequestTask, which reports start, response and finish to the callback through
 * RequestLogBuilder and Poster. The response is fetched synchronously inside the task, so each
 * request holds one pool thread until it returns.
 */
package com.syratro.rest;

import android.util.Log;

import com.syratro.core.Logger;
import com.syratro.network.NetworkStatus;
import com.sdk.orion.bean.RequestBean;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.GrabLogUtils;
import com.sdk.orion.utils.UrlDecodeUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum RequestExecutor {

    INSTANCE;

    private ExecutorService executor = Executors.newCachedThreadPool();

    public final <T> void execute(int id, TypedRequest<T> request, RequestCallback<T> callback) {
        request.bindCallback(id, callback);
        executor.execute(new RequestTask<>(request));
        // Requests submitted with id -1 are not logged here.
        if(id != -1){
            Log.i("requestLog","save"+request.toString()+callback.toString());
        }
    }

    private static class RequestTask<T> implements Runnable {

        private TypedRequest<T> request;

        private RequestTask(TypedRequest<T> request) {
            this.request = request;
        }

        @Override
        public void run() {
            // Canceled before it ran: no callback method is called at all, not even onFinish.
            if (request.isCanceled()) {
                Logger.debug(request.url() + " is canceled.");
                return;
            }
            int id = request.getRequestId();
            RequestCallback<T> callback = request.getCallback();
            String url = UrlDecodeUtils.getDecodeUrl(request.url());
            callback.onRequest(new RequestBean(UrlDecodeUtils.getEncodeUrl(url)));
            GrabLogUtils.write("request---  "+url+" request method ----"+ request.getRequestMethod()+" currentTime = "+System.currentTimeMillis()+"  --->will start");
            GrabLogUtils.write("current network status = " + NetworkStatus.getNetworkStatus() + NetworkStatus.getNetworkDetail() + "  getDnsServers = " +  NetworkStatus.getDnsServers()
                    + "   speakerSn: "+ Constant.speakerSn+ "   speakerid: "+ Constant.getSpeakerId()+"     romVersion: "+ Constant.getRomVersion()+"     speakerVersion: "+ Constant.getSpeakerVersion()+"  ");
            request.start();
            RequestLogBuilder.obtain(id, callback, request).markStarted().dispatch();
            // Blocks this pool thread until SyncRequestExecutor returns a response.
            Response2 response = SyncRequestExecutor.INSTANCE.execute(request);
            // A request canceled while in flight skips the response event but still gets the
            // finish event.
            if (request.isCanceled()) {
                Logger.debug(request.url() + " finish, but it's canceled.");
            } else {
                RequestLogBuilder.obtain(id, callback, request).markResponse(response).dispatch();
            }
            // The finish event is posted after the response event, so the callback sees start,
            // then response, then finish when Poster runs posted tasks in order.
            request.finish();
            RequestLogBuilder.obtain(id, callback, request).markFinished().dispatch();
        }
    }
}
