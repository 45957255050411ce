/*
 * Read-only holder of a name, cover, url and tag list, compared by identity.
 */
package com.norlalix.aum.utils.request

class DemoMusic(val name: String, val cover: String, val tags: List<String>,
    val url: String)
