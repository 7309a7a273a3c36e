/*
 * Holds prepare_id and qrcode_url, which Gson reads from keys equal to the field names.
 */
package com.qualefen.data.entity;

/**
 * 二维码
 */
public class QRCode {
    public String prepare_id;
    public String qrcode_url;
}
