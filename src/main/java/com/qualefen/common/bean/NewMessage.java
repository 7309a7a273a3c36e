/*
 * Declares a nested Payload whose private label and count have setters but no getters in this
 * class.
 */
package com.qualefen.common.bean;

import android.support.annotation.Keep;

@Keep
public class NewMessage {
    public static class Payload {
        private String label;
        private int count;

        public void setLabel(String label) {
            this.label = label;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
