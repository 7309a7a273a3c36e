// Stand-in for QQ connect (not served): the login request code.
package com.tencent.connect.common;

public class Constants {
    public static final int REQUEST_LOGIN = 11101;
}
