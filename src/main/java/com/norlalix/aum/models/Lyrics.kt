/*
 * One lyric line with start, end and duration numbers and its text.
 */
package com.norlalix.aum.models

class Lyrics(val start:Int,val end:Int,val duration:Int,val text:String)
