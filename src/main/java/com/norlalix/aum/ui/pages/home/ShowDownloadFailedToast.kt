/*
 * Shows a short toast with the download-failed string, using the given context.
 */
package com.norlalix.aum.ui.pages.home

import android.content.Context
import android.widget.Toast

import com.norlalix.aum.R

internal suspend fun showDownloadFailedToast(context: Context) = Toast.makeText(
    context, context.getString(R.string.ai_download_failed), Toast.LENGTH_SHORT
).show()
