// Stand-in for XG push 3.x (not served): a registration result.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
}
