/*
 * Read-only details of an app version. No constructor or setter assigns the private fields, so
 * they keep these null and false defaults unless something fills them reflectively.
 */
package com.welterix.welterix.models;

import java.util.Date;

public class AppVersion {
    private String Device = null;
    private String Version = null;
    private Date VersionLaunch = null;
    private String API = null;
    private boolean Active = false;

    public String getDevice() {
        return Device;
    }

    public String getVersion() {
        return Version;
    }

    public Date getVersionLaunch() {
        return VersionLaunch;
    }

    public String getAPI() {
        return API;
    }

    public boolean isActive() {
        return Active;
    }
}
