package com.qualefen.robotkidmobile;

/**
 * Description:Glide Module
 */
public class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
