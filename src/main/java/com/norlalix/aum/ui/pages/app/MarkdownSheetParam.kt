/*
 * Carries the asset name for the Markdown sheet parameter kept in GlobalData.
 */
package com.norlalix.aum.ui.pages.app

class MarkdownSheetParam(
    val assetName: String
)
