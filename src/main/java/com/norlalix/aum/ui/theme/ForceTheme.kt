/*
 * Lists three theme choices; ordinals run Light 0, Dark 1, System 2.
 */
package com.norlalix.aum.ui.theme

enum class ForceTheme {
    Light,
    Dark,
    System,
}
