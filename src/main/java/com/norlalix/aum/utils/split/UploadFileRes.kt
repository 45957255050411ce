/*
 * Plain holder of a single ossKey string, without any behaviour.
 */
package com.norlalix.aum.utils.split

class UploadFileRes(
    val ossKey: String,
)
