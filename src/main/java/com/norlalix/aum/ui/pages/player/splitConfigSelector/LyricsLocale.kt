package com.norlalix.aum.ui.pages.player.splitConfigSelector

// A lyrics locale and its language name
class LyricsLocale(val locale: String, val language: String)
