/*
 * Process-wide holder that forwards slot requests to whichever TimSlotProvider was last
 * registered, and returns null while none is set.
 */
package com.qualefen.msg.slot;

import com.qualefen.common.bean.RobotTimSlot;
import com.qualefen.common.util.SingletonHolder;

public class TimSlotManager {

    /**
     * The holder builds the single instance through create(), which delegates to the private
     * constructor via createInstance.
     */
    private static SingletonHolder<TimSlotManager> holder = new SingletonHolder() {
        @Override
        protected Object create() {
            return createInstance();
        }

        protected TimSlotManager createInstance() {
            return new TimSlotManager();
        }
    };

    public static TimSlotManager getInstance() {
        return holder.get();
    }

    private TimSlotProvider provider;

    private TimSlotManager() {}

    public void setProvider(TimSlotProvider provider) {
        this.provider = provider;
    }

    public RobotTimSlot getSlot() {
        if (provider != null) {
            return provider.getSlot();
        } else {
            return null;
        }
    }
}
