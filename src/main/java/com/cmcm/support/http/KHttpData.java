/*
 * A plain holder of one record's payloads and labels, filled by setters and read back by the
 * sender.
 */
package com.cmcm.support.http;

/**
 * One record to post: the plain payload, its encrypted form, and its table and public string.
 */
public class KHttpData {
    private byte[] data;
    /**
     * The poster sends only this array and sends nothing when it is null; data holds the
     * unencrypted form.
     */
    private byte[] encryptData;
    /**
     * The poster sends this as the X-Table header.
     */
    private String tableName;
    private String publicString;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getEncryptData() {
        return encryptData;
    }

    public void setEncryptData(byte[] encryptData) {
        this.encryptData = encryptData;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getPublicString() {
        return publicString;
    }

    public void setPublicString(String publicString) {
        this.publicString = publicString;
    }
}
