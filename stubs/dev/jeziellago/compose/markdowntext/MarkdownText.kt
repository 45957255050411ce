// Stand-in for jeziellago's compose-markdown (not served on Maven Central): renders the simple
// markdown the app shows (headings, paragraphs, "-"/"*"/"1." lists, **bold**, *italic* and
// [links](url)) into one annotated Text. Headings are bold and larger; links are underlined and
// open in the browser.
package dev.jeziellago.compose.markdowntext

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp

@Composable
fun MarkdownText(
    markdown: String,
    modifier: Modifier = Modifier,
    fontResource: Int? = null,
    style: TextStyle = TextStyle.Default,
) {
    val baseSize = if (style.fontSize.isSpecified) style.fontSize else 14.sp
    val text = remember(markdown, baseSize) { parseMarkdown(markdown, baseSize) }
    // Unlike the library, which renders through Markwon into an Android TextView, this stub draws
    // one Compose Text, so only the subset built below is shown.
    Text(
        text = text,
        modifier = modifier,
        style = if (fontResource != null) style.copy(fontFamily = FontFamily(Font(fontResource))) else style,
    )
}

private val heading = Regex("^(#{1,6})\\s+(.*)")
private val listItem = Regex("^\\s*([-*+]|\\d+\\.)\\s+(.*)")
/**
 * Inline matching covers only bold, italic and links, without nesting; Markwon also renders code
 * spans, block quotes and fenced code, which stay literal text here.
 */
private val inline = Regex("\\*\\*(.+?)\\*\\*|\\*(.+?)\\*|\\[(.+?)]\\((.+?)\\)")

private fun parseMarkdown(markdown: String, baseSize: TextUnit): AnnotatedString = buildAnnotatedString {
    // Blocks are separated by one newline; a blank line in the source ends a paragraph.
    val paragraph = StringBuilder()
    fun newBlock() {
        if (length > 0) append("\n")
    }
    fun flush() {
        if (paragraph.isNotEmpty()) {
            newBlock()
            appendInline(paragraph.toString())
            paragraph.clear()
        }
    }
    for (raw in markdown.lines()) {
        val line = raw.trimEnd()
        val h = heading.find(line)
        val li = listItem.find(line)
        when {
            line.isBlank() -> flush()
            h != null -> {
                flush()
                // A heading gets a blank line above it.
                newBlock()
                newBlock()
                val scale = when (h.groupValues[1].length) { 1 -> 1.5f; 2 -> 1.3f; 3 -> 1.15f; else -> 1f }
                withStyle(SpanStyle(fontWeight = FontWeight.Bold, fontSize = baseSize * scale)) {
                    appendInline(h.groupValues[2])
                }
            }
            li != null -> {
                flush()
                newBlock()
                val marker = li.groupValues[1]
                append(if (marker.last() == '.') "$marker " else "• ")
                appendInline(li.groupValues[2])
            }
            else -> {
                if (paragraph.isNotEmpty()) paragraph.append(' ')
                paragraph.append(line.trim())
            }
        }
    }
    flush()
}

private fun AnnotatedString.Builder.appendInline(text: String) {
    var last = 0
    for (m in inline.findAll(text)) {
        append(text.substring(last, m.range.first))
        val (bold, italic, label, url) = m.destructured
        when {
            bold.isNotEmpty() -> withStyle(SpanStyle(fontWeight = FontWeight.Bold)) { append(bold) }
            italic.isNotEmpty() -> withStyle(SpanStyle(fontStyle = FontStyle.Italic)) { append(italic) }
            else -> withLink(
                LinkAnnotation.Url(url, TextLinkStyles(SpanStyle(textDecoration = TextDecoration.Underline)))
            ) { append(label) }
        }
        last = m.range.last + 1
    }
    append(text.substring(last))
}
