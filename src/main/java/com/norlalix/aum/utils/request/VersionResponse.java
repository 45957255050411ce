/*
 * Version code and download url, with no getters.
 */
package com.norlalix.aum.utils.request;

public final class VersionResponse {
    private String versionCode;
    private String downloadUrl;

}
