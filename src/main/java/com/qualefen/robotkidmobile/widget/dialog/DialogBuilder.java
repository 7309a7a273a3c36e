/*
 * Builds a dialog in two subclass steps, createView and then createDialog with that view. It then
 * applies cancelability and, only when one is set, a window animation. The view and dialog stay in
 * fields so subclasses can reach them after create.
 */
package com.qualefen.robotkidmobile.widget.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public abstract class DialogBuilder<Q extends BaseDialog> {

	protected View view;
	protected Q dialog;
	protected Activity activity;
	protected final LayoutInflater inflater;
	private Integer animationRes;

	protected boolean cancelable = true;

	public DialogBuilder(Activity context) {
		activity = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * create a view
	 */
	protected abstract View createView();

	/**
	 * create a dialog
	 */
	protected abstract Q createDialog(View view);

	public Q create() {
		view = createView();
		dialog = createDialog(view);
		dialog.setCancelable(cancelable);
		Window dialogWindow = dialog.getWindow();

		if (animationRes != null) {
			dialogWindow.setWindowAnimations(animationRes);
		}
		
		return dialog;
	}
}
