/*
 * Shows a PDF attachment as a vertical scroll of page images with the top-right toolbar over it. A
 * coroutine keyed on the item renders the pages into a snapshot state list, and the LazyColumn
 * reads that list, so pages appear one by one as they finish.
 */
package com.norlalix.aum.ui.pages.player.viewer.tabView.pdfView

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import com.norlalix.aum.ui.pages.player.viewer.tabView.EnclosureItem
import com.norlalix.aum.ui.pages.player.viewer.tabView.topRightToolBar.TopRightToolBar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun PDFView(
    current: Int,
    duration: Int,
    item: EnclosureItem,
    onOpenGallery: () -> Unit,
) {
    // Keyed on item, so choosing another file starts from an empty list instead of adding to the
    // old file's pages.
    val pages = remember(item) { mutableStateListOf<Bitmap>() }

    // Renders every page of the selected file off the main thread, each into a bitmap at twice
    // the page size, and adds it to the list as soon as it is drawn.
    LaunchedEffect(item) {
        withContext(Dispatchers.IO) {
            val descriptor = ParcelFileDescriptor.open(item.file, ParcelFileDescriptor.MODE_READ_ONLY)
            // The nested try blocks close page, renderer and descriptor in the reverse order they
            // were opened, even when rendering throws.
            try {
                val renderer = PdfRenderer(descriptor)
                try {
                    for (index in 0 until renderer.pageCount) {
                        // PdfRenderer allows only one open page at a time, so each page is closed
                        // before the next openPage.
                        val page = renderer.openPage(index)
                        val bitmap: Bitmap
                        try {
                            // A 612 by 792 page gives a 1224 by 1584 bitmap, about 7.8 MB at four
                            // bytes per pixel.
                            bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        } finally {
                            page.close()
                        }
                        // The state list is changed on the main thread, and this suspension lets a
                        // cancelled effect stop between pages.
                        withContext(Dispatchers.Main) { pages.add(bitmap) }
                    }
                } finally {
                    renderer.close()
                }
            } finally {
                descriptor.close()
            }
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            items(pages) { bitmap ->
                Image(
                    bitmap = bitmap.asImageBitmap(),
                    contentDescription = "music sheet page",
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
            }
        }
        // Declared after the list, so it draws above the pages and stays fixed while they scroll.
        TopRightToolBar(item, onOpenGallery)
    }
}
