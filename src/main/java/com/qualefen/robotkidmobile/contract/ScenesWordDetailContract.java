/*
 * A single view callback that receives a ScenesWordDetailBean to display.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.data.entity.ScenesWordDetailBean;

public class ScenesWordDetailContract {

    public interface ScenesWordDetailView {

        void showWordDetail(ScenesWordDetailBean wordDetailBean);
    }

}
