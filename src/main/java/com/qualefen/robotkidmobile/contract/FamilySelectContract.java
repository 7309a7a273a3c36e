/*
 * Pairs a bare Callback2 view type with a presenter interface for a relation screen. It mixes
 * display callbacks for error, relation, name, hint, title, progress, enabled state and closing
 * the page with one action.
 */
package com.qualefen.robotkidmobile.contract;

import com.qualefen.common.bean.ErrorResponse;
import com.qualefen.common.callback.Callback2;
import com.qualefen.data.family.FamilySelectRelation;

public class FamilySelectContract {
    public interface FamilySelectView extends Callback2 {
    }

    public interface FamilySelectPresenter {

        void showError(ErrorResponse errorResponse);

        void showRelation(FamilySelectRelation relations);

        void showName(String name);

        /**
         * The one action in this interface: it saves a relation string for the given child id.
         */
        void saveRelation(String childId,String relation);

        void setEnabled(boolean enabled);

        void showHint(String hint);

        void showTitle(String title);

        void showProgress();

        void hideProgress();

        void finishPage();

    }

}
