/*
 * Plain holder of seven public string fields, with no annotations, accessors or behaviour.
 */
package com.qualefen.common.bean;

import android.support.annotation.Keep;

@Keep
public class Cookies {

	public String uid;
	public String env;
	public String force_ctime;
	public String datetime_debug;
	public String role_id;
	public String role_name;
	public String chat_recom_offset;

}
