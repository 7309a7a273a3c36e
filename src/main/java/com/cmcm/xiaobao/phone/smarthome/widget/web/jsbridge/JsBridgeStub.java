/*
 * Declares no members; WebViewFragment registers it with JsBridge under the name "bridge".
 */
package com.cmcm.xiaobao.phone.smarthome.widget.web.jsbridge;

public class JsBridgeStub {

}
