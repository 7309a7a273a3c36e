/*
 * Declares the abstract view and presenter that the screen's MVP pair extends. The view adds calls
 * for filling the list, switching between list and empty states, and binding to the activity. The
 * presenter receives its view through its constructor.
 */
package com.sdk.orion.lib.expost.mvp;

import android.support.annotation.NonNull;

import com.sdk.orion.lib.expost.OrionExpostItem;
import com.sdk.orion.lib.expost.OrionExpostListActivity;
import com.sdk.orion.ui.baselibrary.base.BasePresenter;
import com.sdk.orion.ui.baselibrary.base.BaseView;

import java.util.List;

public interface OrionExpostContract {

    abstract class AbstractExpostView extends BaseView<AbstractExpostPresenter> {

        public abstract void onLoadData(List<OrionExpostItem> data);

        public abstract void showEmptyView();

        public abstract void showListView();

        /**
         * Must be called after the activity has set its layout, because the view looks its widgets
         * up there.
         */
        public abstract void init(OrionExpostListActivity activity);
    }

    abstract class AbstractExpostPresenter extends BasePresenter<AbstractExpostView> {

        public AbstractExpostPresenter(@NonNull AbstractExpostView view) {
            super(view);
        }
    }
}
