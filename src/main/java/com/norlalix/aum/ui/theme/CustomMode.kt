/*
 * Wraps a single dark-mode flag in a value-compared data class.
 */
package com.norlalix.aum.ui.theme

data class CustomMode(
    val darkMode: Boolean,
)
