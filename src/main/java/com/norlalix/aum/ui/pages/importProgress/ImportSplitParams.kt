/*
 * Holds the settings for an import split, and every property stays writable after construction.
 */
package com.norlalix.aum.ui.pages.importProgress

class ImportSplitParams(
    var bitRate : Int,
    var audioFormat : String,
    var demucsModel : String,
    var customTracks : List<String>,
    var locale : String
)
