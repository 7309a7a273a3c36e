// Stand-in for the Xiaomi push SDK (not served): a command (register) result.
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
}
