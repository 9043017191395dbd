package com.zallavan.mypocketastrologer.astroveda.utils;

import glidemodule.BaseAppModule;

/**
 * Empty subclass; all module behaviour comes from BaseAppModule.
 */
public class MyAppGlideModule extends BaseAppModule {
}
