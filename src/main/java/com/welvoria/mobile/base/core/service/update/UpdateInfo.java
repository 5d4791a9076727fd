package com.welvoria.mobile.base.core.service.update;

/**
 * The update check's reply, read by Gson: {"version":"2","forced":false,"description":"...","url":"http://.../x.apk"}.
 */
public class UpdateInfo {

    /** Latest versionCode, compared with the app's own. */
    private String version = null;
    /** True: the dialog offers no cancel. */
    private Boolean forced = null;
    /** Text the dialog shows. */
    private String description = null;
    /** Where the new APK is downloaded from. */
    private String url = null;

    /**
     * A string as sent; compare it as a number, since "10" sorts before "9" as text.
     */
    public String getVersion() {
	return version;
    }

    /**
     * Null when the reply has no forced field.
     */
    public Boolean getForced() {
	return forced;
    }

    public String getDescription() {
	return description;
    }

    public String getUrl() {
	return url;
    }
}
