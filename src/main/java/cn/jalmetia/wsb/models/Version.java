package cn.jalmetia.wsb.models;

import com.google.gson.annotations.SerializedName;

/**
 * The newest app version on the server. needUpgrade 1 means the update is forced.
 */
public class Version {

    @SerializedName("version_code")
    private int versionCode;
    @SerializedName("download_url")
    private String downloadUrl;
    @SerializedName("need_upgrade")
    private int needUpgrade;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getNeedUpgrade() {
        return needUpgrade;
    }
}
