package com.qualefen.robotkidmobile;

/**
 * Description:Glide Module
 */
public class AppGlideModule extends com.qualefen.robotkidmobile.AppGlideModule {
}
