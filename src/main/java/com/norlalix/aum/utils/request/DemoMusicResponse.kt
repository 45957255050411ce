/*
 * Wraps a list of DemoMusic entries and adds no behavior of its own.
 */
package com.norlalix.aum.utils.request

class DemoMusicResponse(val songs: List<DemoMusic>)
