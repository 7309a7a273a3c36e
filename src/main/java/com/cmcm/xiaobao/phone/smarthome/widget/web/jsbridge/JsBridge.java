package com.cmcm.xiaobao.phone.smarthome.widget.web.jsbridge;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class JsBridge {

    private static Map<String, HashMap<String, Method>> handlers = new HashMap<>();

    public static void register(String schema, Class<? extends Object> clazz){
        // The first class registered under a name wins; if scanning throws, the name stays
        // unregistered and a later call may try again.
        if (!handlers.containsKey(schema)){
            try {
                handlers.put(schema,findHandlers(clazz));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // 只收集 public static (WebView, JSONObject, BridgeCallback) 形式的方法
    private static HashMap<String, Method> findHandlers(Class clazz) throws Exception {
        HashMap<String, Method> methods = new HashMap<>();
        Method m[] = clazz.getDeclaredMethods();
        for (Method mt : m) {
            // Modifiers are compared exactly, so a public static final or synchronized method is
            // skipped; overloads sharing a name overwrite one another.
            if (mt.getModifiers() != (Modifier.PUBLIC | Modifier.STATIC)) {
                continue;
            }
            String methodName = mt.getName();
            if (methodName == null) continue;
            Class<?> paramTypes[] = mt.getParameterTypes();
            if (paramTypes == null || paramTypes.length != 3) {
                continue;
            }
            if (paramTypes[0] == WebView.class && paramTypes[1] == JSONObject.class && paramTypes[2] == BridgeCallback.class) {
                methods.put(methodName, mt);
            }
        }
        return methods;
    }

    // 根据 host 找到注册的类，根据 path 找到方法，port 作为回调 id
    public static String dispatch(WebView webview, String uriString) {
        String method="", host="", query="{}", port="";
        if (!TextUtils.isEmpty(uriString) && uriString.startsWith("JSBridge")){
            Uri uri = Uri.parse(uriString);
            host = uri.getHost();
            query = TextUtils.isEmpty(uri.getQuery()) ? "{}" : uri.getQuery();
            port = uri.getPort()+"";
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)){
                // All slashes are removed, so the path /a/b becomes the method ab.
                method = path.replace("/", "");
            }
        }
        if (handlers.containsKey(host)){
            HashMap<String, Method> hashMap = handlers.get(host);
            if (hashMap != null && hashMap.size()!=0 && hashMap.containsKey(method)){
                Method method2 = hashMap.get(method);
                if (method2 != null){
                    try {
                        // A query that is not a JSON object, or a handler that throws, is only
                        // printed; nothing goes back to the page.
                        method2.invoke(null, webview, new JSONObject(query), new BridgeCallback(webview, port));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Always null, so the page's prompt() returns null whatever the handler did.
        return null;
    }
}
