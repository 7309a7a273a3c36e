package com.qualefen.common.domain;

import com.qualefen.common.bean.ErrorResponse;

/**
 * Separates where work runs from where results are delivered; each implementation decides both
 * threads.
 */
public interface Dispatcher {
    // 在 Worker worker thread 中执行一个 Runnable 任务 对外暴露的出口
    void execute(Runnable runnable);

    // 中转 Response to UseCaseCallback (on UI thread)
    <V extends UseCase.ResponseValues> void notifyResponse(V response,
                                                           UseCase.UseCaseCallback<V> useCaseCallback);

    // 中转 Error to UseCaseCallback (on the UI thread).
    <V extends UseCase.ResponseValues> void notifyError(ErrorResponse response,
                                                        UseCase.UseCaseCallback<V> callback);
}
