/*
 * Builds a list of color resource ids from shuffled blocks of the five alternatives. Each block
 * after the first is reshuffled until it doesn't start with the previous block's last color. A
 * size of 0 returns null. Otherwise the list has 5*(size/5+1) entries, so size 7 gives 10 and size
 * 5 also gives 10, which is always at least size.
 */
package com.cmcm.xiaobao.phone.smarthome.util;

import com.cmcm.xiaobao.phone.smarthome.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RandomColors {

    public static List<Integer> generate(int size) {
        if (size == 0) {
            return null;
        }

        List<Integer> all = new ArrayList<>();
        List<Integer> alternatives = new ArrayList<>();
        alternatives.add(R.color.smarthome_random_color_1);
        alternatives.add(R.color.smarthome_random_color_2);
        alternatives.add(R.color.smarthome_random_color_3);
        alternatives.add(R.color.smarthome_random_color_4);
        alternatives.add(R.color.smarthome_random_color_5);

        // The integer division happens before the conversion to double, so count is always a whole
        // number.
        double count = size / alternatives.size() + 1;
        for (int i = 0, n = (int) count; i < n; i++) {
            List<Integer> copy = new ArrayList<>();
            copy.addAll(alternatives);
            if (i == 0) {
                Collections.shuffle(copy);
                all.addAll(copy);
            } else {
                all.addAll(shuffleAvoiding(all.get(all.size() - 1), copy));
            }
        }
        return all;
    }

    // Reshuffles until the first color differs from the previous block's last one.
    private static List<Integer> shuffleAvoiding(Integer avoiding, List<Integer> copy) {
        Collections.shuffle(copy);
        if (avoiding.intValue() != copy.get(0).intValue()) {
            return copy;
        }
        return shuffleAvoiding(avoiding, copy);
    }
}
