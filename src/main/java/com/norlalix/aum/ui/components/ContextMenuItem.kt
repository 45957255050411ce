/*
 * One entry of CommonContextMenu. Callers name the title, icon and action in several ways
 * (title/text/label, icon/leadingIcon, onclick/onClick/onTap); the first one given is used.
 * A locked item shows the PRO badge.
 */
package com.norlalix.aum.ui.components

import androidx.compose.ui.graphics.Color

import com.norlalix.aum.ui.components.fontawesome.FaIconType

class CommonContextMenuItem(
    title: String? = null,
    val desc: String? = null,
    icon: FaIconType? = null,
    val trailingIcon: FaIconType? = null,
    val color: Color? = null,
    showPro: Boolean = false,
    val hasDivider: Boolean = false,
    onclick: (() -> Unit)? = null,
    text: String? = null,
    label: String? = null,
    leadingIcon: FaIconType? = null,
    locked: Boolean = false,
    onClick: (() -> Unit)? = null,
    onTap: (() -> Unit)? = null,
) {
    val title: String = title ?: text ?: label ?: ""
    val icon: FaIconType? = icon ?: leadingIcon
    val showPro: Boolean = showPro || locked
    val onclick: () -> Unit = onclick ?: onClick ?: onTap ?: {}
}
