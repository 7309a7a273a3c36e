/*
 * Collects login request values through Builder and turns them into a request URL by appending
 * each one as a query parameter after a given host. The values are fixed once built, since the
 * class has no setters, and createRequestUrl is the only method that reads them.
 */
package com.sdk.orion.bean;

public class PlatformLoginRequestBean {

    private String skill_id;
    private String platform_id;
    private String client_id;
    private String device_id;
    private String access_token;
    private String sign;
    private String timestamp;

    private PlatformLoginRequestBean(Builder builder) {
        this.client_id = builder.client_id;
        this.device_id = builder.device_id;
        this.skill_id = builder.skill_id;
        this.platform_id = builder.platform_id;
        this.access_token = builder.access_token;
        this.sign = builder.sign;
        this.timestamp = builder.timestamp;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Appends in a fixed order, client_id, device_id, skill_id, platform_id, access_token,
     * timestamp, sign; for host h and values c, d, s, p, a, t, g it returns
     * h?client_id=c&device_id=d&skill_id=s&platform_id=p&access_token=a&timestamp=t&sign=g. Values
     * go in as given, and a null one appears as the text null.
     */
    public String createRequestUrl(String host){
        return new StringBuilder()
                .append(host)
                .append("?client_id=")
                .append(client_id)
                .append("&device_id=")
                .append(device_id)
                .append("&skill_id=")
                .append(skill_id)
                .append("&platform_id=")
                .append(platform_id)
                .append("&access_token=")
                .append(access_token)
                .append("&timestamp=")
                .append(timestamp)
                .append("&sign=")
                .append(sign)
                .toString();
    }

    public final static class Builder{
        private String skill_id;
        private String platform_id;
        private String client_id;
        private String device_id;
        private String access_token;
        private String sign;
        private String timestamp;

        /**
         * The private constructor leaves newBuilder as the only way to get a builder.
         */
        private Builder(){}

        public final Builder skillId(String skill_id){
            this.skill_id = skill_id;
            return this;
        }

        public final Builder platformId(String platform_id){
            this.platform_id = platform_id;
            return this;
        }

        public final Builder clientId(String client_id){
            this.client_id = client_id;
            return this;
        }

        public final Builder deviceId(String device_id){
            this.device_id = device_id;
            return this;
        }

        public final Builder accessToken(String access_token){
            this.access_token = access_token;
            return this;
        }

        /**
         * sign and timestamp are stored as given; the builder computes neither of them.
         */
        public final Builder sign(String sign){
            this.sign = sign;
            return this;
        }

        public final Builder timestamp(String timestamp){
            this.timestamp = timestamp;
            return this;
        }

        public final PlatformLoginRequestBean build(){
            return new PlatformLoginRequestBean(this);
        }
    }
}
