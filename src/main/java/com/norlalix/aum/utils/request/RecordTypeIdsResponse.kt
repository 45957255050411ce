/*
 * Groups three separate string id lists for folders, tags and music; nothing ties their lengths
 * together.
 */
package com.norlalix.aum.utils.request

class RecordTypeIdsResponse(val folderIds: List<String>,val tagIds: List<String>, val musicIds: List<String>)
