/*
 * Holds the server's description of the newest app version: version string, download link,
 * expected file MD5, an integer status, target OS and description text. It is a plain mutable bean
 * filled through setters and read through getters, with equals, hashCode and toString covering all
 * six fields. The STATUS_* constants name values the status field may carry, though nothing here
 * restricts it to them. UpgradeModel stores one instance after a successful check and later reads
 * its link and MD5 to fetch and verify the installer.
 */
package com.pelmebex.core.upgrade.bean;

/**
 * Function:接口数据
 */
public class NewestVersionInfo {
    /**
     * "updateVersion": "string",
     * "updateDownloadLink": "string",
     * "updateFileMd5": "string",
     * "updateStatus": 0
     * "updateOs": "string",
     * "updateVersionDesc": "string"
     * */

    public static final int STATUS_ONLINE = 1;

    /**
     * Like STATUS_ONLINE above, these are only named int values; setUpdateStatus accepts any int,
     * so a server value outside 1..5 is kept unchanged.
     */
    public static final int STATUS_MARKET_CHECKING = 2;

    public static final int STATUS_FORCE_UPDATE = 3;

    public static final int STATUS_RECOMMEND_UPDATE = 4;

    public static final int STATUS_DELETED = 5;

    private String updateVersion;

    /**
     * UpgradeModel refuses to start a download when this is null or empty, so a check result
     * without a link cannot be downloaded.
     */
    private String updateDownloadLink;

    /**
     * Compared with Objects.equals against the MD5 computed from the downloaded file, so case and
     * formatting must match exactly; a null here matches only a null computed value.
     */
    private String updateFileMd5;

    /**
     * A primitive, so an unset status reads as 0, which is none of the STATUS_* values.
     */
    private int updateStatus;

    private String updateOs;

    private String updateVersionDesc;


    /**
     * equals calls other.canEqual(this), so a subclass that overrides this to demand its own type
     * will not compare equal to a plain instance, and equality stays symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof NewestVersionInfo;
    }


    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof NewestVersionInfo)) return false;
        final NewestVersionInfo other = (NewestVersionInfo) o;
        if (!other.canEqual((Object) this)) return false;
        // The int status is checked first because it is the cheapest field to compare.
        if (this.getUpdateStatus() != other.getUpdateStatus()) return false;
        final Object this$updateVersion = this.getUpdateVersion();
        final Object other$updateVersion = other.getUpdateVersion();
        // Null-safe comparison: two nulls count as equal, and a null against a non-null value
        // counts as different; the same pattern repeats for every string field below.
        if (this$updateVersion == null ? other$updateVersion != null : !this$updateVersion.equals(other$updateVersion))
            return false;
        final Object this$updateDownloadLink = this.getUpdateDownloadLink();
        final Object other$updateDownloadLink = other.getUpdateDownloadLink();
        if (this$updateDownloadLink == null ? other$updateDownloadLink != null : !this$updateDownloadLink.equals(other$updateDownloadLink))
            return false;
        final Object this$updateFileMd5 = this.getUpdateFileMd5();
        final Object other$updateFileMd5 = other.getUpdateFileMd5();
        if (this$updateFileMd5 == null ? other$updateFileMd5 != null : !this$updateFileMd5.equals(other$updateFileMd5))
            return false;
        final Object this$updateOs = this.getUpdateOs();
        final Object other$updateOs = other.getUpdateOs();
        if (this$updateOs == null ? other$updateOs != null : !this$updateOs.equals(other$updateOs)) return false;
        final Object this$updateVersionDesc = this.getUpdateVersionDesc();
        final Object other$updateVersionDesc = other.getUpdateVersionDesc();
        if (this$updateVersionDesc == null ? other$updateVersionDesc != null : !this$updateVersionDesc.equals(other$updateVersionDesc))
            return false;
        return true;
    }


    public String getUpdateVersion() {
        return this.updateVersion;
    }

    public String getUpdateDownloadLink() {
        return this.updateDownloadLink;
    }

    public String getUpdateFileMd5() {
        return this.updateFileMd5;
    }

    public int getUpdateStatus() {
        return this.updateStatus;
    }

    public String getUpdateOs() {
        return this.updateOs;
    }

    public String getUpdateVersionDesc() {
        return this.updateVersionDesc;
    }


    @Override
    public int hashCode() {
        // Folds the fields in a fixed order as result * 59 + fieldHash, starting from 1, with 43
        // standing in for a null field; for example, status 0 gives 1*59+0 = 59, and a null
        // updateVersion then gives 59*59+43 = 3524. Int overflow simply wraps, which is harmless
        // for a hash.
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + this.getUpdateStatus();
        final Object $updateVersion = this.getUpdateVersion();
        result = result * PRIME + ($updateVersion == null ? 43 : $updateVersion.hashCode());
        final Object $updateDownloadLink = this.getUpdateDownloadLink();
        result = result * PRIME + ($updateDownloadLink == null ? 43 : $updateDownloadLink.hashCode());
        final Object $updateFileMd5 = this.getUpdateFileMd5();
        result = result * PRIME + ($updateFileMd5 == null ? 43 : $updateFileMd5.hashCode());
        final Object $updateOs = this.getUpdateOs();
        result = result * PRIME + ($updateOs == null ? 43 : $updateOs.hashCode());
        final Object $updateVersionDesc = this.getUpdateVersionDesc();
        result = result * PRIME + ($updateVersionDesc == null ? 43 : $updateVersionDesc.hashCode());
        return result;
    }

    public void setUpdateVersion(final String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public void setUpdateDownloadLink(final String updateDownloadLink) {
        this.updateDownloadLink = updateDownloadLink;
    }

    public void setUpdateFileMd5(final String updateFileMd5) {
        this.updateFileMd5 = updateFileMd5;
    }

    public void setUpdateStatus(final int updateStatus) {
        this.updateStatus = updateStatus;
    }

    public void setUpdateOs(final String updateOs) {
        this.updateOs = updateOs;
    }

    public void setUpdateVersionDesc(final String updateVersionDesc) {
        this.updateVersionDesc = updateVersionDesc;
    }


    @Override
    public String toString() {
        // Null fields print as the text null inside the quotes, and the MD5 and link appear in
        // full, so log output shows exactly what the server sent.
        return "NewestVersionInfo{" +
                "updateVersion='" + updateVersion + '\'' +
                ", updateDownloadLink='" + updateDownloadLink + '\'' +
                ", updateFileMd5='" + updateFileMd5 + '\'' +
                ", updateStatus=" + updateStatus +
                ", updateOs='" + updateOs + '\'' +
                ", updateVersionDesc='" + updateVersionDesc + '\'' +
                '}';
    }
}
