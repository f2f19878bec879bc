/*
 * Holds one app installation record: an identifier, the device, the version and the last-access
 * and installation dates. All of these are set once in the constructor and only read afterward.
 */
package com.welterix.welterix.models;

import java.util.Date;

public class AppClient {
    /**
     * The constructor does not set this, so it stays 0 unless code in the same package assigns the
     * package-private field.
     */
    int AppClientId = 0;
    String Identifier;
    String Device;
    String Version;
    Date LastAccess;
    Date InstallationDate;

    public AppClient(String identifier, String device, String version, Date lastAccess, Date installationDate) {
        Identifier = identifier;
        Device = device;
        Version = version;
        LastAccess = lastAccess;
        InstallationDate = installationDate;
    }

    public String getIdentifier() {
        return Identifier;
    }

    public String getDevice() {
        return Device;
    }

    public String getVersion() {
        return Version;
    }

    public Date getLastAccess() {
        return LastAccess;
    }

    public Date getInstallationDate() {
        return InstallationDate;
    }

}
