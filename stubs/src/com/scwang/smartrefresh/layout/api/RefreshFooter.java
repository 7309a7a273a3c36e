// Stand-in for SmartRefreshLayout 1.1.0 (not served): a footer view the layout can show while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {

    View getView();
}
