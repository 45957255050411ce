package com.norlalix.aum.ui.pages.app

import java.io.File

/**
 * The Guitar Pro file the viewer sheet opens.
 */
class GPTViewerParam(
    val file: File?
)
