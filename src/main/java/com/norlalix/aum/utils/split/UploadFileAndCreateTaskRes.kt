/*
 * Plain holder of a hash and an ossKey string, without behaviour.
 */
package com.norlalix.aum.utils.split

class UploadFileAndCreateTaskRes(
    val hash: String,
    val ossKey: String
)
