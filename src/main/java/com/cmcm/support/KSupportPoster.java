/*
 * Collects the pieces of one report through setters: table name, data and public strings, product
 * id, control-file path, key and server URL. It then builds a payload with PayloadBuilder,
 * encrypts it and sends it through KHttpPoster. Three send paths share this flow: generic tables,
 * the two active tables chosen by name, and event tables chosen by numeric index. Each path stores
 * the plain and encrypted bytes in one shared KHttpData before posting. The setters must be called
 * before any post or getter, because every builder reads the fields as they stand.
 */
package com.cmcm.support;

import com.cmcm.support.base.KLog;
import com.cmcm.support.http.IHttpSender;
import com.cmcm.support.http.KHttpData;
import com.cmcm.support.http.KHttpPoster;
import com.cmcm.support.jni.PayloadBuilder;

public class KSupportPoster {

    private KHttpPoster mHttpPoster = null;
    private KHttpData mHttpData = null;
    private IHttpSender.OnResultListener mResultListener = null;
    private String mTableName = null;
    private String mDataString = null;
    private String mPublicTableName = null;
    private String mPublicString = null;
    private String mServerUrl = null;
    private int mProductId = 0;
    private String mCtrlFilePath = null;

    /**
     * While this is null, every post method returns false after building the payload and sends
     * nothing.
     */
    private KSupportEncryptKey.Key mKey = null;

    public KSupportPoster() {
        mHttpPoster = new KHttpPoster();
        mHttpData = new KHttpData();
    }

    public void setTableName(String tableName) {
        mTableName = tableName;
    }

    public void addDataString(String dataString) {
        mDataString = dataString;
    }

    public void addPublicString(String publicString) {
        mPublicString = publicString;
    }

    public void setProductId(int productId) {
        mProductId = productId;
    }

    public void setCtrlFilePath(String ctrlFilePath) {
        mCtrlFilePath = ctrlFilePath;
    }

    public void setResultListener(IHttpSender.OnResultListener listener) {
        mResultListener = listener;
    }

    public void setPublicTableName(String publicTableName) {
        mPublicTableName = publicTableName;
    }

    public void setServerUrl(String serverUrl) {
        mServerUrl = serverUrl;
    }

    public void setKey(KSupportEncryptKey.Key key) {
        mKey = key;
    }

    /**
     * Builds the generic payload and encrypts it with the key's last time, cast to int, and the
     * key bytes. The header length passed to encrypt is computed from the public table name,
     * public string, product id and control-file path. Returns false if the payload, key or
     * ciphertext is null, and otherwise returns the poster's result.
     */
    public boolean postData(KLog klog) {
        byte[] data = getData(mTableName, mDataString, mPublicString, mProductId,
                mCtrlFilePath);
        if (null != data && null != mKey) {
            byte[] encryptData = PayloadBuilder.encrypt(data, (int)mKey.getLastTime(), mKey.getKey(),
                    KSupportUtil.calcPublicHeaderLength(mPublicTableName, mPublicString, mProductId,
                            mCtrlFilePath));
            if (null != encryptData) {
                if (klog != null) {
                    klog.Log(encryptData != null, mTableName, mDataString);
                }
                // The same mHttpData instance is overwritten on every post, so anyone holding it
                // from an earlier call sees the new contents.
                mHttpData.setData(data);
                mHttpData.setEncryptData(encryptData);
                mHttpData.setTableName(mTableName);
                mHttpData.setPublicString(mPublicString);
                return mHttpPoster.httpPost(mHttpData, mServerUrl, mResultListener);
            }
        }
        return false;
    }

    /**
     * Rebuilds the unencrypted payload only when the stored data or public string is missing;
     * otherwise the bytes from the last post or build are returned unchanged. No encrypted data is
     * set here.
     */
    public KHttpData getHttpData() {
        if ((null == mHttpData.getData()) || (null == mHttpData.getPublicString())) {
            byte[] data = getData(mTableName, mDataString, mPublicString, mProductId,
                    mCtrlFilePath);
            if (null != data) {
                mHttpData.setData(data);
                mHttpData.setTableName(mTableName);
                mHttpData.setPublicString(mPublicString);
            }
        }
        return mHttpData;
    }

    /**
     * Any exception from PayloadBuilder is swallowed and turned into null, which callers treat as
     * nothing to send.
     */
    private byte[] getData(String tablename, String dataString, String publicString, int productId,
            String ctrlFilePath) {
        byte[] data = null;
        try {
            data = PayloadBuilder.buildData(tablename, dataString, mPublicTableName, publicString,
                    productId, ctrlFilePath);
        } catch (Exception e) {
        }
        return data;
    }

    public boolean postActiveData(KLog klog) {
        // Same flow as postData, but the header length comes from calcAutoPublicHeaderLength on
        // the public string alone.
        byte[] data = getAvtiveData(mProductId, mTableName, mPublicString, mDataString);
        if (null != data && null != mKey) {
            byte[] encryptData = PayloadBuilder.encrypt(data, (int)mKey.getLastTime(), mKey.getKey(),
                    KSupportUtil.calcAutoPublicHeaderLength(mPublicString));
            if (null != encryptData) {
                if (klog != null) {
                    klog.Log(encryptData != null, mTableName, mDataString);
                }
                mHttpData.setData(data);
                mHttpData.setEncryptData(encryptData);
                mHttpData.setTableName(mTableName);
                mHttpData.setPublicString(mPublicString);
                return mHttpPoster.httpPost(mHttpData, mServerUrl, mResultListener);
            }
        }
        return false;
    }

    private byte[] getAvtiveData(int productId, String tablename, String publicString,
            String dataString) {
        byte[] data = null;
        try {
            // Only these two exact table names produce a payload; any other name leaves data null,
            // so postActiveData returns false.
            if ("kav_event_active".equals(tablename)) {
                data = PayloadBuilder.buildActiveData(productId, 81, publicString,
                        dataString);
            } else if ("kav_event_sactive".equals(tablename)) {
                data = PayloadBuilder.buildActiveData(productId, 82, publicString,
                        dataString);
            }
        } catch (Exception e) {
        }
        return data;
    }

    public boolean postEventData(KLog klog) {
        // mTableName must hold a decimal integer here. Integer.valueOf throws
        // NumberFormatException outside any try, and null throws as well.
        byte[] data = getEventData(mProductId, Integer.valueOf(mTableName), mPublicString,
                mDataString);
        if (null != data && null != mKey) {
            byte[] encryptData = PayloadBuilder.encrypt(data, (int)mKey.getLastTime(), mKey.getKey(),
                    KSupportUtil.calcAutoPublicHeaderLength(mPublicString));
            if (null != encryptData) {
                if (klog != null) {
                    klog.Log(encryptData != null, mTableName, mDataString);
                }
                mHttpData.setData(data);
                mHttpData.setEncryptData(encryptData);
                mHttpData.setTableName(mTableName);
                mHttpData.setPublicString(mPublicString);
                return mHttpPoster.httpPost(mHttpData, mServerUrl, mResultListener);
            }
        }
        return false;
    }

    private byte[] getEventData(int productId, int tableIndex, String publicString,
            String dataString) {
        byte[] data = null;
        try {
            data = PayloadBuilder.buildEventData(productId, tableIndex, publicString, dataString);
        } catch (Exception e) {
        }
        return data;
    }

    /**
     * Event version of getHttpData: it parses mTableName as an index in the same way, so a
     * non-numeric name throws even when nothing needs rebuilding only if data is missing.
     */
    public KHttpData getEventHttpData() {
        if ((null == mHttpData.getData()) || (null == mHttpData.getPublicString())) {
            byte[] data = getEventData(mProductId, Integer.valueOf(mTableName), mPublicString,
                    mDataString);
            if (null != data) {
                mHttpData.setData(data);
                mHttpData.setTableName(mTableName);
                mHttpData.setPublicString(mPublicString);
            }
        }
        return mHttpData;
    }
}
