/*
 * Groups an attachment record with a file and an extension string.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView

import com.norlalix.aum.database.AttachmentModel
import java.io.File

class EnclosureItem(
    val asset: AttachmentModel,
    val file: File,
    val ext: String,
)
