/*
 * Holds one chord voicing: fret numbers already shifted by baseFret, fingers and barres.
 */
package com.norlalix.aum.ui.pages.player.viewer.waveView.chordView

class GuitarUkulelePositionItem(
    var frets: IntArray,
    var fingers: IntArray,
    var barres: IntArray
)
