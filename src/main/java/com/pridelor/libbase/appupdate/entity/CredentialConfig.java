/*
 * Credentials for a market's developer API: access key, access secret and, for the Xiaomi API,
 * the certificate file under assets/VersionCheck/cer/. Read from assets/VersionCheck/<market>.json.
 */
package com.pridelor.libbase.appupdate.entity;

public class CredentialConfig {

    private String access_key;
    private String access_secret;
    private String cer_file_path;

    public String getAccess_key() {
        return access_key;
    }

    public String getAccess_secret() {
        return access_secret;
    }

    public String getCer_file_path() {
        return cer_file_path;
    }
}
