/*
 * Package-private contract for a home presenter that is a Callback2 and can resume and load data.
 */
package com.qualefen.robotkidmobile.feature.home;

import com.qualefen.common.callback.Callback2;

interface HomeContract {
	interface HomePresenter extends Callback2 {
		void resume();
		void loadData();
	}
}
