/*
 * Response pairing a version code, held as a String, with a download URL.
 */
package com.norlalix.aum.utils.request

class VersionResponse(
    val versionCode: String,
    val downloadUrl: String
)
