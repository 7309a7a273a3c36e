/*
 * Sends statistics rows through the base Infoc library. report() turns any InfocCommon bean into
 * ContentValues by calling its public no-argument methods through reflection, then configures the
 * library and sends the row. A marker file on external storage holds the debug flag, so setDebug()
 * and isDebug() keep it across runs, and report() restores it after each send.
 */
package com.qualefen.infoc;

import android.app.Application;
import android.content.ContentValues;

import com.qualefen.infoc.common.InfocCommon;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InfocReporter {
    private static InfocReporter instance;

    /**
     * Lazily creates the single instance; synchronized so two first callers cannot build two.
     */
    public synchronized static InfocReporter getInstance() {
        if (instance == null) {
            instance = new InfocReporter();
        }
        return instance;
    }

    private InfocReporter() {
    }

    /**
     * 上报Infoc统计数据
     * @param context 上下文
     * @param obj 携带了InfocCommon公共参数的bean
     * @param table 打点表名称
     * @param accTable 附加数据打点表名称
     * @param accValue 附加数据，对应accTable数据
     * @param debug 是否为debug模式
     */
    public void report(Application context, InfocCommon obj, String table, String accTable, String accValue, boolean debug) {
        try {
            // getMethods includes inherited and Object methods, so every public zero-argument
            // method of the bean's class is a candidate column.
            Method[] methods = obj.getClass().getMethods();
            ContentValues values = new ContentValues();
            for (Method method : methods) {
                if (method.getParameterTypes() == null || method.getParameterTypes().length == 0) {
                    // Object's no-argument methods are filtered out by name, ignoring case, so
                    // values such as hashCode are never sent as columns.
                    if (!isObjectMethod(method.getName())) {
                        Object value = method.invoke(obj);
                        // Only String, Integer, Boolean and Byte results are stored, keyed by
                        // method name, and null or other types are skipped; for example c_time()
                        // returning 5 becomes the column c_time = 5.
                        if (value instanceof String) {
                            values.put(method.getName(), (String) value);
                        } else if (value instanceof Integer) {
                            values.put(method.getName(), (int) value);
                        } else if (value instanceof Boolean) {
                            values.put(method.getName(), (boolean) value);
                        } else if (value instanceof Byte) {
                            values.put(method.getName(), (byte) value);
                        }
                    }
                }
            }

            // Debug is switched off before init and the send; the line after the send puts back
            // whatever the marker file says.
            com.cm.base.infoc.InfocReporter.setDebug(false);
            //开启log上传
            com.cm.base.infoc.InfocReporter.setLogUploadEnable(true);
            //初始化infoc
            com.cm.base.infoc.InfocReporter.init(context, debug);
            //开始发送
            com.cm.base.infoc.InfocReporter.reportCommon(context,
                    table,
                    values,
                    accTable,
                    accValue);
            // Re-applies the marker-file state, which also sets the debug URL again when the file
            // exists.
            setDebug(isDebug());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing true creates the marker file and points the library at a debug URL. Passing false
     * deletes the file, so isDebug() returns false from then on.
     */
    public void setDebug(boolean isDebug) {
        com.cm.base.infoc.InfocReporter.setDebug(isDebug);
        if (isDebug) {
            File file = new File("/sdcard/infoc_debug_file20190411");
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            com.cm.base.infoc.InfocReporter.setDebugUrl("https://203.0.113.10");
        } else {
            File file = new File("/sdcard/infoc_debug_file20190411");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public boolean isDebug(){
        return new File("/sdcard/infoc_debug_file20190411").exists();
    }

    private boolean isObjectMethod(String name) {
        return "hashCode".equalsIgnoreCase(name)
                || "getClass".equalsIgnoreCase(name)
                || "toString".equalsIgnoreCase(name)
                || "notify".equalsIgnoreCase(name)
                || "notifyAll".equalsIgnoreCase(name)
                || "wait".equalsIgnoreCase(name);
    }
}
