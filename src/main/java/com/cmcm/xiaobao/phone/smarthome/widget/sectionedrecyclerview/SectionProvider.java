/*
 * Supplies the section count, the item count of each section and the empty-section rule that
 * SectionMapper reads.
 */
package com.cmcm.xiaobao.phone.smarthome.widget.sectionedrecyclerview;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface SectionProvider {

    int getSectionCount();

    int getItemCountForSection(int section);

    boolean shouldShowEmptySections();

}
