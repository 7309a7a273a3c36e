package com.cmcm.xiaobao.phone.smarthome.image;

import android.widget.ImageView;

import com.bumptech.glide.e.e;
import com.bumptech.glide.e_2;
import com.bumptech.glide.load.m;
import com.cmcm.xiaobao.phone.helper.ScreenUtils;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;

public class ImageLoader2 {
	
	/**
	 * Loads url into target with no options; the context comes from the SmartHomeManager
	 * singleton, so it must be set before any load.
	 */
	public static void load(String url, ImageView target){
		e_2.b(SmartHomeManager.getInstance().getContext()).b(url)
		.a(target);
		
	}

	/**
	 * Same chain as loadCircle, but the option builder also gets the res resource id.
	 */
	public static void loadWithPlaceholder(String url, int res, ImageView target){
		 e option = new e().c(res)
				.b(new m[]{new CircleTransform()});
		 e_2.b(SmartHomeManager.getInstance().getContext()).b(url)
		.b(option)
		.a(target);
	}

	
	public static void loadCircle(String url, ImageView target){
		 e option = new e()
				.b(new m[]{new CircleTransform()});
		 e_2.b(SmartHomeManager.getInstance().getContext()).b(url)
		.b(option)
		.a(target);
	}
	/**
	 * w and h are given in dp and go through ScreenUtils.dpToPx before being passed on.
	 */
	public static void loadResized(String url, int w, int h, ImageView target){
		e option = new e().b(ScreenUtils.dpToPx(w), ScreenUtils.dpToPx(h));
		 e_2.b(SmartHomeManager.getInstance().getContext()).b(url)
		.b(option)
		.a(target);
	}
}
