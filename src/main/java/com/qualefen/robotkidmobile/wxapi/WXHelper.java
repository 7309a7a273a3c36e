/*
 * Process-wide wrapper around one WeChat API object. regToWx creates and registers it, and the
 * login, app-check and share methods then send requests through it. Because wxApi starts null,
 * regToWx has to run before any other call, or those calls throw a NullPointerException. Replies
 * to these requests are handled in WXEntryActivity, not here.
 */
package com.qualefen.robotkidmobile.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.qualefen.robotkidmobile.util.BitmapUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.security.SecureRandom;

public class WXHelper {
    private IWXAPI wxApi;

    private static WXHelper instance;

    private WXHelper() {

    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static WXHelper getInstance() {
        if (instance == null) {
            synchronized (WXHelper.class) {
                if (instance == null) {
                    instance = new WXHelper();
                }
            }
        }
        return instance;
    }

    public void regToWx(Context context) {
        log("regToWX()");

        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }


    public void sendOauthRequest() {
        log("sendOauthRequest()");

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // A fresh value from SecureRandom for each request. It is attached to the request and not
        // stored in this class.
        String state = String.valueOf(new SecureRandom().nextDouble());
        log("req.state: random generated");
        req.state = state;

        wxApi.sendReq(req);

    }

    public boolean openWxApp() {
        boolean openWXApp = wxApi.openWXApp();
        log("openWXApp() openWXApp=" + openWXApp);
        return openWXApp;
    }

    public boolean isWxAppInstalled() {
        boolean wxAppInstalled = wxApi.isWXAppInstalled();
        log("isWXAppInstalled() wxAppInstalled=" + wxAppInstalled);
        return wxAppInstalled;
    }

    public void shareImage(Bitmap bmp) {
        WXImageObject imageObject = new WXImageObject(bmp);
        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = imageObject;

        // 设置缩略图，使用系统的函数进行缩放。
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
        // The thumbnail is scaled before the source is recycled, because a recycled bitmap can no
        // longer be read. The caller must not use bmp after this call.
        bmp.recycle();
        mediaMessage.thumbData = BitmapUtil.toPngBytes(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = mediaMessage;
        // Image shares always go to a chat session, while shareWebpage lets the caller choose the
        // scene.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    public void shareWebpage(String url, String title, String descriptionString, byte[] bytes,
                             int scene) {
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;

        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = title;
        message.description = descriptionString;
        message.thumbData = bytes;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //transaction字段用于唯一标识一个请求
        req.transaction = buildTransaction("webpage");
        req.message = message;
        req.scene = scene;
        //调用api接口发送数据到微信
        wxApi.sendReq(req);
    }

    private String buildTransaction(final String type) {
        // With type "img" at 1000 ms this gives "img1000", and a null type gives just "1000". Two
        // calls with the same type in the same millisecond produce the same id.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }


    private void log(String msg) {
        Log.i("WXHelper", msg);
    }
}
