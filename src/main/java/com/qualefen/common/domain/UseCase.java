package com.qualefen.common.domain;

import com.qualefen.common.bean.ErrorResponse;

/**
 * 业务用例抽象类
 *
 * UseCase represents a single logic transaction in the application.
 * It must notify callbacks with their results, whether this succeeds or not.
 *
 * Please note that a UseCase could be a synchronous or an asynchronous operation.
 * A {@link Dispatcher} can be used to schedule the work that this {@link UseCase}
 * has to do.
 *
 * @param <Q> Type of the request parameters, input of the use case
 * @param <P> Type of the response data, output of the use case
 */
public abstract class UseCase<Q extends UseCase.RequestValues, P extends UseCase.ResponseValues> {

    /**
     * Set by the handler just before execute(); a UseCase instance that is reused runs with
     * whichever values were stored last.
     */
    private Q requestValues;//请求的参数

    /**
     * The handler replaces this with a wrapper that routes results through its dispatcher, so
     * subclasses should report results through getCallback().
     */
    private UseCaseCallback<P> callback;//请求结果回调

    public UseCase() {
    }

    public void setRequestValues(Q requestValues) {
        this.requestValues = requestValues;
    }

    public UseCaseCallback<P> getCallback() {
        return callback;
    }

    public void setCallback(UseCaseCallback<P> callback) {
        this.callback = callback;
    }

    /**
     * 执行Model请求
     */
    void execute() {
        // Runs on the caller's thread or on a dispatcher thread, depending on isSynchronous() of
        // the values passed to the handler.
        executeUseCase(requestValues);
    }

    /**
     * 执行Model请求
     * @param requestValues 请求参数对象
     */
    protected abstract void executeUseCase(Q requestValues);

    /**
     * Data passed to a request.
     */
    public interface RequestValues {
        /**
         * True runs executeUseCase on the calling thread; false hands it to the handler's
         * scheduler.
         */
        boolean isSynchronous();
    }

    /**
     * Data received from a request.
     */
    public interface ResponseValues {
    }

    /**
     * 请求结果回调接口。
     */
    public interface UseCaseCallback<R> {
        /**
         * 成功回调
         * @param response response
         */
        void onSuccess(R response);

        /**
         * 失败回调
         * @param response erroe message
         */
        void onError(ErrorResponse response);
    }
}
