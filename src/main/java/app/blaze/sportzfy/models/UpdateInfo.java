/*
 * Carries the fields of an update check: latest version, whether an update is needed or forced, a
 * message, a web URL and a download URL. It only stores these values and applies no logic, and
 * every field starts null or false until its setter runs.
 */
package app.blaze.sportzfy.models;

public class UpdateInfo {
     private String latestVersion;
     private boolean requiresUpdate;
     /**
      * The setter for this flag is named setForceUpdate, not setIsForceUpdate.
      */
     private boolean isForceUpdate;
     private String message;
     private String webURL;

    public String getWebURL() {
        return webURL;
    }

    public void setWebURL(String webURL) {
        this.webURL = webURL;
    }


    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }


    public boolean isRequiresUpdate() {
        return requiresUpdate;
    }

    public void setRequiresUpdate(boolean requiresUpdate) {
        this.requiresUpdate = requiresUpdate;
    }

    public boolean isForceUpdate() {
        return isForceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        isForceUpdate = forceUpdate;
    }


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }



    /**
     * Kept apart from webURL, so the two URLs can hold different addresses.
     */
    private String updateUrl;

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

}
