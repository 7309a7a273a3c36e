/*
 * Works out how many positions a sectioned list flattens to and records the flat position where
 * each shown section starts.
 */
package com.cmcm.xiaobao.phone.smarthome.widget.sectionedrecyclerview;

import android.support.annotation.RestrictTo;
import android.support.v4.util.ArrayMap;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class SectionMapper {

    private SectionProvider source;
    private final ArrayMap<Integer, Integer> positionToSection = new ArrayMap<>(0);
    private final ArrayMap<Integer, Boolean> headerSections = new ArrayMap<>(0);

    /**
     * Each shown section takes one header slot plus its items, while a section with an entry in
     * headerSections takes only its header slot; for example, counts of 2, 0 and 3 with empty
     * sections hidden map 0 to section 0 and 3 to section 2, for a total of 7.
     */
    int build(SectionProvider source) {

        this.source = source;
        positionToSection.clear();

        int itemCount = 0;
        for (int section = 0; section < source.getSectionCount(); section++) {

            int sectionCount = source.getItemCountForSection(section);

            if (headerSections.get(section) != null) {
                positionToSection.put(itemCount, section);
                itemCount++;
            } else {
                if (source.shouldShowEmptySections() || sectionCount > 0) {
                    positionToSection.put(itemCount, section);
                    itemCount += sectionCount + 1;
                }
            }
        }

        return itemCount;
    }

}
