/*
 * Wraps one DetailBean under detail and adds nothing else, so callers reach the fields through
 * getDetail(), which is null when detail was never filled.
 */
package com.sdk.orion.bean;

/**
 * One command of the command market.
 */
public class CommandMarketDetailBean {
    private DetailBean detail;

    public DetailBean getDetail() {
        return detail;
    }

    public static class DetailBean {
        private int market_command_id;
        private String command_text;
        private String text;
        /**
         * is_collect gets the getter isIs_collect from the boolean is-prefix, and display_info
         * stays an unparsed string.
         */
        private boolean is_collect;
        private String display_info;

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

        public String getDisplay_info() {
            return display_info;
        }
    }
}
