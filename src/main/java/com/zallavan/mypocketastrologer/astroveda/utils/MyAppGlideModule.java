package com.zallavan.mypocketastrologer.astroveda.utils;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Empty subclass; all module behaviour comes from AppGlideModule.
 */
public class MyAppGlideModule extends AppGlideModule {
}
