/*
 * Holds one feedback report's text and details of the device and app it came from, as twelve
 * string fields, each with one getter and one setter. No value is checked or converted: each
 * setter stores its argument as given and each getter returns it. Every field is also public, so
 * reading or writing it directly has the same effect as the accessor. No method depends on
 * another, so the fields can be filled in any order.
 */
package com.camera.function.main.feedback;

public class FeedbackInfo {
    /**
     * Every field starts as null, so a report that was never given a value for a field carries
     * null there, not an empty string.
     */
    public String title;
    public String content;
    public String contact;
    public String email;
    public String imageUrl;
    public String screenSize;
    public String appVersion;
    public String deviceModel;
    public String systemVersion;
    public String language;
    public String country;
    public String networkType;

    /**
     * Leaves all twelve fields null; the object is filled in afterwards through the setters or by
     * writing the public fields.
     */
    public FeedbackInfo() {
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public String getContent() {
        return content;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getTitle() {
        return title;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
