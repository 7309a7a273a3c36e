/*
 * Wraps one FamilyBean under the JSON key family and exposes only a getter.
 */
package com.qualefen.data.family;

import android.support.annotation.Keep;

@Keep
public class FamilyBeanSlot {

    private FamilyBean family;

    public FamilyBean getFamily() {
        return family;
    }

}
