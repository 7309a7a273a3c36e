/*
 * Formats the recipients as "(:to " followed by each recipient and a space, so [a, b] gives "(:to
 * a b )".
 */
package com.qualefen.robotkidmobile.download;

import java.util.ArrayList;

public class RecipientList {
    private ArrayList<String> recipients;

    @Override
    public String toString() {
        StringBuilder to = new StringBuilder();
        for (final String recipient : recipients) {
            to.append(recipient).append(" ");
        }
        return String.format("(:to %s)", to.toString());
    }
}
