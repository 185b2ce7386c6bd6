package li.yapp.sdk.features.atom.domain.entity.appearance

/**
 * lineCount > 0 fixes the text to that many lines; 0 means no limit.
 */
data class Text(
    val font: Font,
    val lineCount: Int,
    val align: Align,
) {
    enum class Align { START, CENTER, END }
}
