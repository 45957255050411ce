/*
 * Holds one dictionary entry built by getDictList: id, root letter, accidental, type suffix and
 * display name, all fixed at construction.
 */
package com.norlalix.aum.ui.pages.player.chordNameSelector

class ChordStruct {
    val id: String
    val root: String
    val level: String
    val type: String
    val name: String

    constructor(id: String, root: String, level: String, type: String, name: String) {
        this.id = id
        this.root = root
        this.level = level
        this.type = type
        this.name = name
    }
}
