// Stand-in for SmartRefreshLayout 1.1.0 (not served): a header view the layout can show while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {

    View getView();
}
