/*
 * Builds request signatures for the account and platform calls. Most helpers build the name/value
 * pairs for one endpoint and sort them. getAppSign then joins a list in its given order, appends
 * the client secret, Base64-encodes the result and takes an MD5. createSign does the same using
 * the secret from Constant. createOvsSign signs a single string another way, by sorting its
 * characters. getAppSign never sorts, so the same pairs in a different order give a different
 * digest.
 */
package com.sdk.orion.utils;

import com.sdk.orion.bean.AuthorizeParamsBean;
import com.sdk.orion.bean.BindWeiXinParamsBean;
import com.sdk.orion.bean.RefreshTokenParamsBean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

public class SignUtil {
    /**
     * 集契接口签名方式
     */
    public static String createOvsSign(String sign) {
        // A null sign becomes the text "null" here, because Java string concatenation converts
        // null that way.
        sign += Constant.getOvsSecret();
        char[] chars = sign.toCharArray();
        // Sorting the characters makes the digest depend only on which characters occur, not on
        // their order: "ba" and "ab" with the same secret give the same result.
        Arrays.sort(chars);
        String md5sign = MD5Utils.md5Str32(String.valueOf(chars));
        return md5sign;
    }

    /**
     * Signs params with the secret from Constant.getUSecret. If getAppSign throws
     * UnsupportedEncodingException, the stack trace is printed and an empty string is returned in
     * place of a signature.
     */
    public static String createSign(List<NameValueParam> params) {
        String sign = "";
        try {
            sign = SignUtil.getAppSign(params, Constant.getUSecret());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * 获取客户用户信息参数签名
     *
     * @param secret
     * @throws UnsupportedEncodingException
     */
    public static String getAppSign(List<NameValueParam> params, String secret) throws UnsupportedEncodingException {
        // Worked example: pairs [a=1, b=null] with secret s become "a=1&b=&client_secret=s" before
        // encoding.
        String sourceSign = "";
        // Pairs are joined in list order without sorting, so the list should already be ordered,
        // as the builders below return it.
        for (int i = 0; i < params.size(); i++) {
            NameValueParam nameValue = params.get(i);
            if (i != 0) {
                sourceSign += "&";
            }
            // A null value still adds its name with an empty value, so the pair is never dropped
            // from the signed text.
            if (nameValue.getValue() != null) {
                sourceSign += nameValue.getName() + "=" + nameValue.getValue().toString();
            } else {
                sourceSign += nameValue.getName() + "=";
            }
        }
        // With an empty list the text starts at this separator, giving "&client_secret=" followed
        // by the secret.
        sourceSign += "&client_secret=" + secret;
        // getBytes uses the platform default charset. The Base64 output is plain ASCII, so
        // decoding it as UTF-8 on the next line leaves it unchanged.
        byte[] bytes = Base64.getEncoder().encode(sourceSign.getBytes());
        sourceSign = new String(bytes, "utf8");
        // The MD5 is taken over the Base64 text, not over the raw pairs, and is then lower-cased.
        sourceSign = Md5Util.MD5(sourceSign.getBytes()).toLowerCase();

        return sourceSign;
    }

    /***
     * 授权地址
     * @param authorizeParamsBean
     */
    public static List<NameValueParam> getAuthorizeSign(AuthorizeParamsBean authorizeParamsBean) {
        // The pairs are added in a fixed order and then sorted by NameValueParam's own ordering,
        // so the returned list is ready to pass to getAppSign.
        List<NameValueParam> nameValueParams = new ArrayList<>();
        nameValueParams.add(new NameValueParam("response_type", authorizeParamsBean.getResponse_type()));
        nameValueParams.add(new NameValueParam("client_id", authorizeParamsBean.getClient_id()));
        nameValueParams.add(new NameValueParam("access_token", authorizeParamsBean.getAccess_token()));
        nameValueParams.add(new NameValueParam("scope", authorizeParamsBean.getScope()));
        nameValueParams.add(new NameValueParam("format", authorizeParamsBean.getFormat()));
        nameValueParams.add(new NameValueParam("timestamp", authorizeParamsBean.getTimestamp()));
        //由于该方法内部创建参数时，名称未按照首字母顺序进行排列，需要进行排序
        Collections.sort(nameValueParams);
        return nameValueParams;
    }

    /***
     * 刷新token
     * @param refreshParamsBean
     */
    public static List<NameValueParam> getRefreshSign(RefreshTokenParamsBean refreshParamsBean) {
        // client_secret is carried here as an ordinary pair. If this list goes through getAppSign,
        // a secret appears both among the sorted pairs and again in the appended client_secret
        // suffix.
        List<NameValueParam> nameValueParams = new ArrayList<>();
        nameValueParams.add(new NameValueParam("grant_type", refreshParamsBean.getGrant_type()));
        nameValueParams.add(new NameValueParam("refresh_token", refreshParamsBean.getRefresh_token()));
        nameValueParams.add(new NameValueParam("client_id", refreshParamsBean.getClient_id()));
        nameValueParams.add(new NameValueParam("client_secret", refreshParamsBean.getClient_secret()));
        nameValueParams.add(new NameValueParam("timestamp", refreshParamsBean.getTimestamp()));
        //由于该方法内部创建参数时，名称未按照首字母顺序进行排列，需要进行排序
        Collections.sort(nameValueParams);
        return nameValueParams;
    }

    /***
     * 获取绑定加密的params
     * @param bindWeiXinParamsBean
     */
    public static List<NameValueParam> getBindWeiXinSign(BindWeiXinParamsBean bindWeiXinParamsBean) {
        // A null getter result is still kept as a pair and signs as the name followed by "=" and
        // nothing else.
        List<NameValueParam> nameValueParams = new ArrayList<>();
        nameValueParams.add(new NameValueParam("code", bindWeiXinParamsBean.getCode()));
        nameValueParams.add(new NameValueParam("access_token", bindWeiXinParamsBean.getAccess_token()));
        nameValueParams.add(new NameValueParam("client_id", bindWeiXinParamsBean.getClient_id()));
        nameValueParams.add(new NameValueParam("skill_id", bindWeiXinParamsBean.getSkill_id()));
        nameValueParams.add(new NameValueParam("platform_id", bindWeiXinParamsBean.getPlatform_id()));
        nameValueParams.add(new NameValueParam("timestamp", bindWeiXinParamsBean.getTimestamp()));

        //由于该方法内部创建参数时，名称未按照首字母顺序进行排列，需要进行排序
        Collections.sort(nameValueParams);
        return nameValueParams;
    }

    /***
     * 平台绑定
     */
    public static List<NameValueParam> getPlatformBindSign(String deviceId,String clientId, String accessToken,

                                                           String skillId, String platformId,  String timestamp, String sourceFlag) {
        // device_id and source_flag are the two pairs that getPlatformBindInfoSign lacks; all
        // seven pairs are sorted before return.
        List<NameValueParam> nameValueParams = new ArrayList<>();
        nameValueParams.add(new NameValueParam("client_id", clientId));
        nameValueParams.add(new NameValueParam("device_id", deviceId));
        nameValueParams.add(new NameValueParam("skill_id", skillId));
        nameValueParams.add(new NameValueParam("platform_id", platformId));
        nameValueParams.add(new NameValueParam("access_token", accessToken));
        nameValueParams.add(new NameValueParam("timestamp", timestamp));
        nameValueParams.add(new NameValueParam("source_flag",sourceFlag));
        Collections.sort(nameValueParams);
        return nameValueParams;
    }

    /**
     * QQ原生Token，授权
     * @param clientId
     * @param accessToken
     * @param skillId
     * @param platformId
     * @param timestamp
     * @param qqAccessToken
     * @param expiresIn
     * @param qqRefreshToken
     * @param openId
     * @param traceId
     */
    public static List<NameValueParam> getPlatformQQNativeLogin(String clientId, String accessToken, String skillId,
                                                                String platformId, String timestamp,String qqAccessToken,
                                                                String expiresIn, String qqRefreshToken, String openId,String traceId) {
        // Ten pairs: the QQ token fields plus the client, skill, platform, access token and
        // timestamp. Sorting applies NameValueParam's ordering regardless of the order they were
        // added.
        List<NameValueParam> nameValueParams = new ArrayList<>();
        nameValueParams.add(new NameValueParam("client_id", clientId));
        nameValueParams.add(new NameValueParam("skill_id", skillId));
        nameValueParams.add(new NameValueParam("platform_id", platformId));
        nameValueParams.add(new NameValueParam("access_token", accessToken));
        nameValueParams.add(new NameValueParam("timestamp", timestamp));
        nameValueParams.add(new NameValueParam("qq_access_token", qqAccessToken));
        nameValueParams.add(new NameValueParam("expires_in", expiresIn));
        nameValueParams.add(new NameValueParam("qq_refresh_token", qqRefreshToken));
        nameValueParams.add(new NameValueParam("open_id", openId));
        nameValueParams.add(new NameValueParam("trace_id", traceId));
        Collections.sort(nameValueParams);
        return nameValueParams;
    }

    /***
     * 平台绑定查询
     */
    public static List<NameValueParam> getPlatformBindInfoSign(String clientId, String accessToken,
                                                           String skillId, String platformId,  String timestamp) {
        // The same pairs as getPlatformBindSign, minus device_id and source_flag.
        List<NameValueParam> nameValueParams = new ArrayList<>();
        nameValueParams.add(new NameValueParam("client_id", clientId));
        nameValueParams.add(new NameValueParam("skill_id", skillId));
        nameValueParams.add(new NameValueParam("platform_id", platformId));
        nameValueParams.add(new NameValueParam("access_token", accessToken));
        nameValueParams.add(new NameValueParam("timestamp", timestamp));
        Collections.sort(nameValueParams);
        return nameValueParams;
    }


    /***
     * 组装params并排序用于加密
     */
    public static List<NameValueParam> getUserSign(String timestamp) {
        List<NameValueParam> nameValueParams = new ArrayList<>();
        // The client id and access token are read from Constant at call time, so the list reflects
        // whatever token is current when it is built.
        nameValueParams.add(new NameValueParam("client_id", Constant.getUClientId()));
        nameValueParams.add(new NameValueParam("access_token", Constant.getAccessToken()));
        nameValueParams.add(new NameValueParam("timestamp", timestamp));
        Collections.sort(nameValueParams);
        return nameValueParams;
    }

    /***
     * 获得请求缪斯的参数
     */
    public static List<NameValueParam> getMuseParams(String client_id, String oauth_code, String timestamp) {
        // oauth_code is passed through unchanged, and like the other builders the list is sorted
        // before return.
        List<NameValueParam> nameValueParams = new ArrayList<>();
        nameValueParams.add(new NameValueParam("client_id", client_id));
        nameValueParams.add(new NameValueParam("oauth_code", oauth_code));
        nameValueParams.add(new NameValueParam("timestamp", timestamp));
        Collections.sort(nameValueParams);
        return nameValueParams;
    }

    /***
     * 获得签名参数
     */
    public static List<NameValueParam> getSignParams(String client_id, String session_id,
                                                     String mobile, String origin_appid, String timestamp) {
        // mobile and session_id are used as given; a null for either still produces a name= pair
        // once signed.
        List<NameValueParam> nameValueParams = new ArrayList<>();
        nameValueParams.add(new NameValueParam("client_id", client_id));
        nameValueParams.add(new NameValueParam("session_id", session_id));
        nameValueParams.add(new NameValueParam("mobile", mobile));
        nameValueParams.add(new NameValueParam("origin_appid", origin_appid));
        nameValueParams.add(new NameValueParam("timestamp", timestamp));
        Collections.sort(nameValueParams);
        return nameValueParams;
    }
}
