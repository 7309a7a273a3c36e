package com.qualefen.robotkidmobile.widget.banner;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qualefen.robotkidmobile.R;

/**
 * Loads a banner page's picture; an empty address shows the content placeholder.
 */
public class BannerImageLoader {

    public void displayImage(String url, ImageView imageView) {
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.placeholderOf(R.drawable.placeholder_content_pic).centerCrop())
                .into(imageView);
    }
}
