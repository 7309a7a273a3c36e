/*
 * Loads images from a URL into an ImageView through Glide, always using SmartHomeManager's
 * application context, so SmartHomeManager.init must have run first. The variants add a circle
 * crop, a placeholder shown while loading and on error, or a fixed target size.
 */
package com.cmcm.xiaobao.phone.smarthome.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.cmcm.xiaobao.phone.helper.ScreenUtils;
import com.cmcm.xiaobao.phone.smarthome.core.SmartHomeManager;

public class ImageLoader {
	
	public static void load(String url, ImageView target){
		Glide.with(SmartHomeManager.getInstance().getContext()).load(url)
		.into(target);
		
	}

	public static void loadWithPlaceholder(String url, int res, ImageView target){
		 // One resource serves as both the placeholder and the error image, and the loaded image
		 // is also cropped to a circle.
		 RequestOptions option = new RequestOptions().placeholder(res).error(res)
				.transforms(new Transformation[]{new CircleTransform()});
		 Glide.with(SmartHomeManager.getInstance().getContext()).load(url)
		.apply(option)
		.into(target);
	}

	
	public static void loadCircle(String url, ImageView target){
		 RequestOptions option = new RequestOptions()
				.transforms(new Transformation[]{new CircleTransform()});
		 Glide.with(SmartHomeManager.getInstance().getContext()).load(url)
		.apply(option)
		.into(target);
	}
	public static void loadResized(String url, int w, int h, ImageView target){
		// w and h are in dp and are converted to pixels first; for example, loadResized(url, 40,
		// 40, v) asks for 40dp by 40dp at the device's density.
		RequestOptions option = new RequestOptions().override(ScreenUtils.dpToPx(w), ScreenUtils.dpToPx(h));
		 Glide.with(SmartHomeManager.getInstance().getContext()).load(url)
		.apply(option)
		.into(target);
	}
}
