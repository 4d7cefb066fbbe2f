package com.hs.nohttp.rest;

/**
 * OnResponseListener.
 */
public interface OnResponseListener<T> {
    /**
     * The request starts execution.
     *
     * @param what tag the request.
     */
    void onStart(int what);

    /**
     * When the request is successful.
     *
     * @param what     tag the request.
     * @param response {@link Response}.
     */
    void onSucceed(int what, Response<T> response);

    /**
     * When the request is failed.
     *
     * @param what            tag the request.
     * @param url             the target path.
     * @param tag             mark the request.
     * @param exception       the reasons for the failure.
     * @param responseCode    response code.
     * @param networkMillis   Request such as take time in milliseconds long.
     */
    void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis);

    /**
     * End execution.
     *
     * @param what tag the request.
     */
    void onFinish(int what);
}
