/*
 * Runs on Poster and turns one RequestLogBuilder event into callback calls: state -1 calls
 * onStart, -3 onFinish, and -2 either delivers a parsed success or maps a failure to an error code
 * and message. Success needs both isSuccess and HTTP 200; the request id held in the tracker's
 * type field then picks which callback types get parseNetworkResponse and which get the content's
 * toString. Each plain callback call is followed by its ForLog variant with a UrlLog when the
 * tracker has a request.
 */
package com.syratro.rest;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.syratro.network.NetworkStatus;
import com.sdk.orion.bean.ErrorBean;
import com.sdk.orion.bean.UCenterErrorBean;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.JsonUCenterCallback;
import com.sdk.orion.callback.PlatformCallback;
import com.sdk.orion.callback.PlatformRemoveCallback;
import com.sdk.orion.callback.SignCallBack;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.callback.SpeakerUpgradeCallback;
import com.sdk.orion.callback.VoidCallBack;
import com.sdk.orion.callback.XiaoWeiJsonCallback;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.GrabLogUtils;
import com.sdk.orion.utils.UrlDecodeUtils;
import com.sdk.orion.utils.UrlPathUtils;

class ResponseTask implements Runnable {

    /**
     * Raw type, so parsed results pass to onSucceed as Object without generic checks.
     */
    final RequestLogBuilder tracker;

    ResponseTask(RequestLogBuilder tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        switch (tracker.state) {
            case -1:
                tracker.callback.onStart(tracker.type);
                // The ForLog call needs the request's URL, so it is skipped when the tracker has
                // no request.
                if (tracker.request != null)
                    tracker.callback.onStartForLog(tracker.type, new UrlLog(tracker.request.url()));
                break;
            case -2:
                // Both checks must pass; a success flag with any other code, for example 204, goes
                // to the failure branch below.
                if (tracker.response.isSuccess() && tracker.response.getResponseCode() == 200) {
                    // Id 0: the listed callback types get parseNetworkResponse and any other type
                    // receives the content as a string. Ids 0, 1, -1 and 2 are tested
                    // independently, so an id outside them gets no success call at all.
                    if (tracker.type == 0) {
                        try {
                            // These five callback types parse the response themselves; the result
                            // passes to onSucceed unchanged.
                            if (tracker.callback instanceof JsonCallback || tracker.callback instanceof VoidCallBack || tracker.callback instanceof SkillDataCallBack || tracker.callback instanceof XiaoWeiJsonCallback || tracker.callback instanceof PlatformCallback) {
                                // parseNetworkResponse may throw; the catch then reports a
                                // failure, so onSucceed is never called for a response that failed
                                // to parse.
                                Object res = tracker.callback.parseNetworkResponse(tracker.response);
                                tracker.callback.onSucceed(res);
                                if (tracker.request != null) {
                                    tracker.callback.onSucceedForLog(res, new UrlLog(tracker.request.url()));
                                }

                            } else {
                                // toString on null content throws NullPointerException, which the
                                // catch below turns into a failure.
                                tracker.callback.onSucceed(tracker.response.getContent().toString());
                                if (tracker.request != null) {
                                    tracker.callback.onSucceedForLog(tracker.response.getContent().toString(), new UrlLog(tracker.request.url()));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            GrabLogUtils.write(e);
                            // The exception's message may itself be a JSON error body, so it is
                            // read as an ErrorBean to report that body's code and message.
                            String errMessage = e.getMessage();
                            ErrorBean basicResponse;
                            try {
                                Gson gson = new Gson();
                                basicResponse = gson.fromJson(errMessage, ErrorBean.class);
                                // fromJson returns null for a null message, which falls back to
                                // code 701432 with the exception's own message.
                                if (basicResponse != null) {
                                    tracker.callback.onFailed(basicResponse.getCode(), basicResponse.getMsg());
                                    if (tracker.request != null) {
                                        tracker.callback.onFailedForLog(basicResponse.getCode(), basicResponse.getMsg(), new UrlLog(tracker.request.url()));
                                    }
                                } else {
                                    tracker.callback.onFailed(701432, e.getMessage());
                                    if (tracker.request != null) {
                                        tracker.callback.onFailedForLog(701432, e.getMessage(), new UrlLog(tracker.request.url()));
                                    }
                                }
                            } catch (JsonSyntaxException ex) {
                                // Text that Gson cannot read as an ErrorBean lands here and is
                                // reported with code 701432 and the original exception's message.
                                tracker.callback.onFailed(701432, e.getMessage());
                                if (tracker.request != null) {
                                    tracker.callback.onFailedForLog(701432, e.getMessage(), new UrlLog(tracker.request.url()));
                                }
                            }
                        }
                    }
                    // Ids 1 and -1 share one path: five callback types are parsed, others get the
                    // content string, and any exception becomes code 701432 with a fixed
                    // parse-failure message.
                    if (tracker.type == 1 || tracker.type == -1) {
                        try {
                            // Each branch parses the response, then calls onSucceed and
                            // onSucceedForLog with the same result object.
                            if (tracker.callback instanceof JsonUCenterCallback) {
                                Object res = tracker.callback.parseNetworkResponse(tracker.response);
                                tracker.callback.onSucceed(res);
                                if (tracker.request != null) {
                                    tracker.callback.onSucceedForLog(res, new UrlLog(tracker.request.url()));
                                }

                            } else if (tracker.callback instanceof PlatformCallback) {
                                Object res = tracker.callback.parseNetworkResponse(tracker.response);
                                tracker.callback.onSucceed(res);
                                if (tracker.request != null) {
                                    tracker.callback.onSucceedForLog(res, new UrlLog(tracker.request.url()));
                                }

                            } else if (tracker.callback instanceof PlatformRemoveCallback) {
                                Object res = tracker.callback.parseNetworkResponse(tracker.response);
                                tracker.callback.onSucceed(res);
                                if (tracker.request != null) {
                                    tracker.callback.onSucceedForLog(res, new UrlLog(tracker.request.url()));
                                }

                            } else if (tracker.callback instanceof ContentCallBack) {
                                Object res = tracker.callback.parseNetworkResponse(tracker.response);
                                tracker.callback.onSucceed(res);
                                if (tracker.request != null) {
                                    tracker.callback.onSucceedForLog(res, new UrlLog(tracker.request.url()));
                                }

                            } else if (tracker.callback instanceof SpeakerUpgradeCallback) {
                                Object res = tracker.callback.parseNetworkResponse(tracker.response);
                                tracker.callback.onSucceed(res);
                                if (tracker.request != null) {
                                    tracker.callback.onSucceedForLog(res, new UrlLog(tracker.request.url()));
                                }
                            } else {
                                // A callback of none of the five types gets the content's string
                                // form; null content throws into the catch below.
                                tracker.callback.onSucceed(tracker.response.getContent().toString());
                                if (tracker.request != null) {
                                    tracker.callback.onSucceedForLog(tracker.response.getContent().toString(), new UrlLog(tracker.request.url()));
                                }
                            }
                        } catch (Exception e) {
                            // Unlike id 0, no attempt is made here to read an error body from the
                            // exception message.
                            e.printStackTrace();
                            GrabLogUtils.write(e);
                            tracker.callback.onFailed(701432, "数据解析异常");
                            if (tracker.request != null) {
                                tracker.callback.onFailedForLog(701432, "数据解析异常", new UrlLog(tracker.request.url()));
                            }
                        }
                    }

                    // Id 2 serves only SignCallBack; any other callback type with this id gets
                    // neither success nor failure.
                    if (tracker.type == 2) {
                        try {
                            if (tracker.callback instanceof SignCallBack) {
                                Object res = tracker.callback.parseNetworkResponse(tracker.response);
                                tracker.callback.onSucceed(res);
                                if (tracker.request != null) {
                                    tracker.callback.onSucceedForLog(res, new UrlLog(tracker.request.url()));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            GrabLogUtils.write(e);
                            tracker.callback.onFailed(701432, "数据解析异常");
                            if (tracker.request != null) {
                                tracker.callback.onFailedForLog(701432, "数据解析异常", new UrlLog(tracker.request.url()));
                            }
                        }
                    }
                } else {
                    // Failure path starts by logging network state, the intent taken from the
                    // decoded URL and any exception message before choosing the error code.
                    String currentContent = UrlDecodeUtils.getDecodeUrl(tracker.request.url());
                    String currentToServer = UrlPathUtils.getIntent(currentContent);
                    GrabLogUtils.write("current network status = " + NetworkStatus.getNetworkStatus() + NetworkStatus.getNetworkDetail() + "  getDnsServers = " + NetworkStatus.getDnsServers()
                            + "   intent = " + currentToServer + "     speakerSn: "+ Constant.speakerSn+ "     speakerid: "+ Constant.getSpeakerId()+"     romVersion: "+ Constant.getRomVersion()+"     speakerVersion: "+ Constant.getSpeakerVersion()+"  " + (tracker.response.getException() == null ? "" : tracker.response.getException().getMessage()));
                    // Response code 0 is reported as code 701411 with a fixed network-problem
                    // message, and the task ends there.
                    if (tracker.response.getResponseCode() == 0) {
                        tracker.callback.onFailed(701411, "网络好像不好");
                        if (tracker.request != null)
                            tracker.callback.onFailedForLog(701411, "网络好像不好", new UrlLog(tracker.request.url()));
                        return;
                    }
                    if (tracker.response == null) {
                        return;
                    }
                    // 获取错误信息体
                    String errMessage = tracker.response.getContent() != null ? tracker.response.getContent().toString() : null;
                    // With content present, it is read as a UCenterErrorBean and its error code
                    // and text are reported; if reading or using the bean throws, for example on
                    // invalid JSON, the HTTP code and the raw content are reported instead.
                    if (tracker.response.getContent() != null) {
                        try {
                            Gson gson = new Gson();
                            UCenterErrorBean basicResponse = gson.fromJson(errMessage, UCenterErrorBean.class);
                            tracker.callback.onFailed(basicResponse.getError_code(), basicResponse.getError());
                            if (tracker.request != null) {
                                tracker.callback.onFailedForLog(basicResponse.getError_code(), basicResponse.getError(), new UrlLog(tracker.request.url()));
                            }
                        } catch (Exception e) {
                            tracker.callback.onFailed(tracker.response.getResponseCode(), errMessage);
                            if (tracker.request != null) {
                                tracker.callback.onFailedForLog(tracker.response.getResponseCode(), errMessage, new UrlLog(tracker.request.url()));
                            }
                        }
                    } else if (tracker.response.getResponseCode() != 200) {
                        // No content and a non-200 code, for example 500, gives code 701404 with
                        // the HTTP code appended to a fixed message.
                        tracker.callback.onFailed(701404, "请求失败，HTTP错误码为：" + tracker.response.getResponseCode());
                        if (tracker.request != null) {
                            tracker.callback.onFailedForLog(701404, "请求失败，HTTP错误码为：" + tracker.response.getResponseCode(), new UrlLog(tracker.request.url()));
                        }
                    } else {
                        // Reached only with no content and code 200, meaning isSuccess was false;
                        // the text comes from the response's exception.
                        tracker.callback.onFailed(701404, "请求失败，错误为：  " + tracker.response.getException().getMessage());
                        if (tracker.request != null) {
                            tracker.callback.onFailedForLog(701404, "请求失败，错误为：  " + tracker.response.getException().getMessage(), new UrlLog(tracker.request.url()));
                        }
                    }
                }
                break;
            case -3:
                // Finish is reported for every dispatched -3 event, including requests that failed
                // or were canceled in flight.
                tracker.callback.onFinish(tracker.type);
                if (tracker.request != null)
                    tracker.callback.onFinishForLog(tracker.type, new UrlLog(tracker.request.url()));
                break;
            // State 0, from a builder never marked, calls nothing.
            default:
                break;
        }
    }
}
