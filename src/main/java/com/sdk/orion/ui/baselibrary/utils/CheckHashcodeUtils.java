/*
 * Checks whether an APK file on disk is signed with an expected certificate.
 * checkPluginSignatureCorrect reads the archive's signatures through PackageManager.
 * getPkgSignatureMD5 turns the first signature into an X.509 certificate and hashes its Base64
 * text with Md5Util. The result is compared case-insensitively with SIGNATURE_MD5, and a missing
 * file, parse error or empty data gives false.
 */
package com.sdk.orion.ui.baselibrary.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.sdk.orion.ui.baselibrary.BaseApp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CheckHashcodeUtils {

    private static final String SIGNATURE_MD5 = "926a7ced0fc7bd08d08d0a9e38630727";

    /**
     * 校验插件签名
     *
     * @param file 传入插件Apk
     * @return 签名MD5一致时返回true
     */
    public static boolean checkPluginSignatureCorrect(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        PackageManager pm = BaseApp.getAppContext().getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // 这里传入GET_SIGNATURES，说明需要获取插件的签名信息
            packageInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            return false;
        }
        if (packageInfo == null || packageInfo.signatures == null) {
            return false;
        }
        String[] md5s = getPkgSignatureMD5(packageInfo.signatures);
        if (md5s == null || md5s.length == 0) {
            return false;
        }
        // Only the first signer is compared; any later signatures in the array are ignored.
        if (SIGNATURE_MD5.equalsIgnoreCase(md5s[0])) {
            return true;
        }
        return false;
    }

    private static String[] getPkgSignatureMD5(Signature[] sigs) {
        if (sigs.length == 0) {
            return null;
        }
        if (sigs[0] == null) {
            return null;
        }
        byte[] signData = sigs[0].toByteArray();
        if (signData.length <= 0) {
            return null;
        }

        InputStream is = new ByteArrayInputStream(signData);
        String[] result = new String[2];
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory
                    .getInstance("X509").generateCertificate(is);
            // Md5Util receives the bytes of the NO_WRAP Base64 text of the DER-encoded
            // certificate, not the DER bytes themselves, so the stored value has to be computed
            // the same way.
            byte[] encode = cert.getEncoded();
            String str = Base64.encodeToString(encode, Base64.NO_WRAP);
            String sig = Md5Util.getByteArrayMD5(str.getBytes());
            result[0] = sig;
            // Index 1 holds the issuer name; checkPluginSignatureCorrect reads only index 0.
            result[1] = cert.getIssuerDN().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }
}
