// Stand-in for XG push 3.x (not served): a pushed message's custom content (JSON).
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private String customContent;

    XGPushShowedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult{customContent=" + customContent + "}";
    }
}
