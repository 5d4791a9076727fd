package com.welvoria.mobile.base.core.service.update;

/**
 * Where updates are installed from.
 */
public class UpdateService {

    /** Directory under external storage that UpdateApkDialog downloads the new APK into. */
    public static String INSTALL_DIR = "/download";
}
