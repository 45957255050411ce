/*
 * Sealed set of navigation destinations, each object carrying its fixed route string.
 */
package com.norlalix.aum.ui.pages.app

sealed class Screen(val route: String) {
	object Home : Screen("home")
	object Guide : Screen("guide")

	object Privacy : Screen("privacy")

	object ImportProgress : Screen("importProgress")

	object Player : Screen("player")

}
