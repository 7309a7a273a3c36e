/*
 * A list of DetailsBean entries, each with the market id, command text, answer text and collected
 * flag; unlike CommandMarketDetailBean.DetailBean it has no display_info.
 */
package com.sdk.orion.bean;

import java.util.List;

/**
 * The commands of the command market.
 */
public class CommandMarketListBean {
    /**
     * Null rather than empty when never filled.
     */
    private List<DetailsBean> details;

    public List<DetailsBean> getDetails() {
        return details;
    }

    public static class DetailsBean {
        private int market_command_id;
        private String command_text;
        private String text;
        private boolean is_collect;

        public int getMarket_command_id() {
            return market_command_id;
        }

        public String getCommand_text() {
            return command_text;
        }

        public String getText() {
            return text;
        }

        public boolean isIs_collect() {
            return is_collect;
        }
    }
}
