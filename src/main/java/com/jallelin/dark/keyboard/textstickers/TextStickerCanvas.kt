package com.jallelin.dark.keyboard.textstickers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.jallelin.dark.keyboard.R
import kotlin.math.ceil

/**
 * Renders text into a square ARGB bitmap of canvasSize pixels. Each line is drawn in stroke,
 * shadow and fill layers, and the result is shown in ivTextSticker.
 */
class TextStickerCanvas(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    private var viewCache: HashMap<Int, View?>? = null
    var colorIndex = 0
    private val typeface: Typeface?
    private val colorCombos: ArrayList<ColorComboModel>
    private val canvasSize: Int
    private val maxTextWidth: Int
    private val strokeScale: Float
    private val textSize: Float
    private val lineWidth: Float
    val measuringPaint: Paint
    private val strokePaint: Paint // body

    private val fillPaint: Paint // actual text drawing
    private val shadowPaint: Paint
    lateinit var bitmap: Bitmap

    /**
     * Steps down from textSize in 5 px decrements until the line fits maxTextWidth. For example
     * 250, 245, 240 and so on; the result never exceeds textSize.
     */
    private fun fitTextSize(line: String): Float {
        var size = textSize
        while (measureTextWidth(line, size) > maxTextWidth) {
            size -= 5f
        }
        if (size > textSize) size = textSize
        return size
    }

    /**
     * Splits the line into chunks that each fit maxTextWidth at the given size. Empty input
     * returns an empty list.
     */
    private fun wrapText(line: String, size: Float): List<String> {
        val list: MutableList<String> = ArrayList()
        var line = line
        configurePaint(measuringPaint, size)
        // Start breaking the text to Lines
        while (line.isNotEmpty()) {
            // get the number of chars that can be rendered in the
            // available space with the given paints
            var charsFit =
                measuringPaint.breakText(line, true, maxTextWidth.toFloat(), null)
            // Keeps charsFit within the remaining length so both substrings stay in range.
            if (line.length <= charsFit) charsFit = line.length
            // add the line to the list
            list.add(line.substring(0, charsFit))
            // move the pointer for next charsFit
            line = line.substring(charsFit, line.length)
        }
        return list
    }

    /**
     * The index wraps around the combo count, so with 5 combos an index of 7 picks the third
     * combo.
     */
    private val currentColorCombo: ColorComboModel
        get() = colorCombos[colorIndex % colorCombos.size]

    /**
     * Read from resources and converted to px on every access.
     */
    private val lineMarginVertical: Int
        get() = DensityUtils.dpToPx(
            resources.getInteger(R.integer.text_sticker_line_spacing)
        )

    /**
     * Order matters here. typeface, textSize and strokeScale must be set before the paints are
     * built, because the paints read the typeface and configurePaint divides by strokeScale.
     */
    init { // load view
        inflate(context, R.layout.text_sticker_canvas_view, this)
        // load ttf
        typeface = ResourcesCompat.getFont(context, R.font.text_sticker_font)
        // color combinations
        colorCombos = ArrayList(
            listOf(
                ColorComboModel("#ffffff", "#5f8c6b", "#333333"),
                ColorComboModel("#ffffff", "#8E5969", "#333333"),
                ColorComboModel("#ffffff", "#326A8C", "#333333"),
                ColorComboModel("#ffffff", "#AE655E", "#333333"),
                ColorComboModel("#ffffff", "#343F55", "#333333")
            )
        )
        // canvas properties
        canvasSize = 512 // TODO make dynamic
        // Wrapping and font fitting both measure against this width, which is 512 minus the
        // padding resource.
        maxTextWidth =
            canvasSize - resources.getInteger(R.integer.text_sticker_canvas_padding)
        strokeScale = resources.getInteger(R.integer.text_sticker_stroke_factor).toFloat()
        textSize = 250f
        // TODO make dynamic
        lineWidth = 80f
        // tools
        measuringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            style = Paint.Style.STROKE // for calculation
            typeface = this@TextStickerCanvas.typeface
        }
        strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            typeface = this@TextStickerCanvas.typeface
            style = Paint.Style.STROKE
            configurePaint(this, this@TextStickerCanvas.textSize)
        }

        fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            typeface = this@TextStickerCanvas.typeface
            style = Paint.Style.FILL
            configurePaint(this, this@TextStickerCanvas.textSize)
        }
        shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            typeface = this@TextStickerCanvas.typeface
            style = Paint.Style.FILL
            configurePaint(this, this@TextStickerCanvas.textSize)
        }
    }

    /**
     * Returns false, leaving ivTextSticker and the last sticker's bitmap unchanged, when there are
     * more than 4 lines or the text is as tall as the canvas.
     */
    fun renderSticker(text: String, colorIndex: Int): Boolean {
        this.colorIndex = colorIndex
        val sticker = Bitmap.createBitmap(
            canvasSize,
            canvasSize,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(sticker)
        val models: ArrayList<StickerTextModel> = layoutLines(text)
        // at most 4 lines are rendered
        if (models.size <= 4) {
            // check if space is available for the total text
            if (measureTotalHeight(models) < canvasSize) {
                // vertical centering, top margin
                var textTop = canvasSize / 2 - measureTotalHeight(models) / 2
                var heightCounter = 0f
                val lineMargin = lineMarginVertical
                for (i in models.indices) {
                    val model = models[i]
                    var lineHeight = lineHeightWithSpacing(model.text, model.fontSize)
                    // heightCounter accumulates, so drawTop is the bottom edge of line i. The
                    // margin is added only between lines, matching measureTotalHeight.
                    heightCounter += if (i == 0) {
                        lineHeight.toFloat()
                    } else {
                        lineHeight + lineMargin.toFloat()
                        // initial margin not needed
                    }
                    val drawTop: Float = textTop + heightCounter
                    drawStickerLine(canvas, model.text, drawTop, model.fontSize)
                }
                bitmap = sticker
                val ivStickerResult = findViewById<AppCompatImageView>(R.id.ivTextSticker)
                ivStickerResult.setImageBitmap(bitmap) // render bitmap
                return true // sticker process successful
            }
        }
        return false // sticker process error
    }

    /**
     * Break the text into lines
     *
     * @param text The text to be broken into lines
     * @return Properly broken lines
     */
    private fun layoutLines(text: String): ArrayList<StickerTextModel> {
        // Starts with an empty entry so the first candidate is appended to it. The loop runs once,
        // over the whole text.
        val mainLines: MutableList<String> = ArrayList()
        mainLines.add("")
        var j = 0
        for (sentence in listOf(text)) {
            val candidate = """${mainLines[j]} $sentence"""
            val fontSize = fitTextSize(candidate)
            // Wraps at lineWidth when the text is too wide at that size, or when its fitted size
            // would fall to lineWidth or below. Otherwise the candidate replaces the current line,
            // keeping its leading space.
            if (measureTextWidth(candidate, lineWidth) > maxTextWidth || fontSize <= lineWidth) {
                // remaining words with respect to max width of canvas
                val lines = wrapText(sentence, lineWidth)
                mainLines.addAll(lines)
                j = mainLines.size - 1
            } else { // extend the current line
                // using the same j value
                mainLines[j] = candidate
            }
        }
        // Drops the empty placeholder left when the text was wrapped.
        val nonEmptyLines: MutableList<String> = ArrayList()
        for (line in mainLines) {
            if (line.isNotEmpty()) nonEmptyLines.add(line)
        }
        val models = ArrayList<StickerTextModel>(10)
        for (mainLine in nonEmptyLines) {
            var lineSize = lineWidth
            val textSize = fitTextSize(mainLine)
            // Each line uses its fitted size, but never less than lineWidth.
            if (textSize >= lineWidth) lineSize = textSize
            models.add(StickerTextModel(mainLine, lineSize))
        }
        // chain recur until we get proper text range to render
        // fit for our canvas
        return shrinkLargestLine(models)
    }

    /**
     * Null lookups are not cached, so a missing id is searched again on every call.
     */
    fun findCachedViewById(viewId: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        return if (viewCache!![viewId] != null) viewCache!![viewId] else findViewById<View>(viewId).also {
            viewCache!![viewId] = it
        }
    }

    // includes paint configuring
    private fun measureTextBounds(line: String, textSize: Float): Rect {
        // measuringPaint is shared, so every measurement resets its size and stroke first.
        configurePaint(measuringPaint, textSize)
        val bounds = Rect()
        measuringPaint.getTextBounds(line, 0, line.length, bounds)
        return bounds
    }

    /**
     * Sum of line heights plus one margin between each pair of lines. lines must not be empty,
     * since reduce throws on an empty list.
     */
    private fun measureTotalHeight(lines: ArrayList<StickerTextModel>): Int {
        val heights = ArrayList<Int>(10)
        for (textModel in lines) {
            heights.add(lineHeightWithSpacing(textModel.text, textModel.fontSize))
        }
        return heights.reduce { sum, element -> sum + element } + (lineMarginVertical * (lines.size - 1)) // removed initial margin
    }

    // shrinks the largest line until the lines fit the canvas
    private fun shrinkLargestLine(originalLines: ArrayList<StickerTextModel>): ArrayList<StickerTextModel> {
        // margin 35 * 2 at top and bottom
        if (measureTotalHeight(originalLines) + 70 <= canvasSize) return originalLines
        val shrinkableLines =
            originalLines.filter { it.fontSize > lineWidth } // filter text size below lineWidth
        // Nothing can shrink further, so the list is returned even if it is too tall.
        // renderSticker then rejects it.
        if (null == shrinkableLines.maxByOrNull { it.fontSize }) return originalLines
        val largestLine = originalLines.maxByOrNull { it.fontSize }
        if (largestLine != null) {
            val lineIndex = originalLines.indexOf(largestLine)
            val shrinkDelta = 15f // TODO needs calculation based on current font size
            var shrinkedTextSize = largestLine.fontSize - shrinkDelta
            if (shrinkedTextSize < lineWidth) shrinkedTextSize = lineWidth
            originalLines[lineIndex] =
                StickerTextModel(largestLine.text, shrinkedTextSize)
        }
        return shrinkLargestLine(originalLines) // chain recursive call
    }

    // includes paint configuring
    // render text height considering the text Height parameter
    private fun lineHeightWithSpacing(line: String, textSize: Float): Int {
        // Adds three stroke widths to the glyph bounds to make room for the vertically offset
        // layers.
        val strokeWidth3x = toStrokeUnits(textSize) * 3
        return measureTextBounds(line, textSize).height() + strokeWidth3x.toInt()
    }

    /**
     * Draw order gives the layering. The body stroke and the fill share y0 - 2 stroke units; the
     * second stroke and the shadow sit at y0 - 1 unit beneath them.
     */
    private fun drawStickerLine(canvas: Canvas, line: String, top: Float, textSize: Float) {
        configurePaint(measuringPaint, textSize)
        var y =
            top + (measuringPaint.fontMetrics.bottom + measuringPaint.fontMetrics.top) / 2f
        // With CENTER alignment, subtracting bounds.left offsets the glyphs' left bearing.
        val x = canvasSize / 2 - measureTextBounds(line, textSize).left.toFloat()
        y -= toStrokeUnits(textSize) * 2
        strokePaint // body
            .apply {
                configurePaint(this, textSize)
                color = Color.parseColor(currentColorCombo.strokeColor)
                canvas.drawText(line, x, y, this)
            }
        y += toStrokeUnits(textSize) // TODO optimize in single line
        strokePaint // fig
            .apply {
                configurePaint(this, textSize)
                color = Color.parseColor(currentColorCombo.strokeColor)
                canvas.drawText(line, x, y, this)
            }
        shadowPaint // shadow
            .apply {
                configurePaint(this, textSize)
                color = Color.parseColor(currentColorCombo.shadowColor)
                canvas.drawText(line, x, y, this)
            }
        y -= toStrokeUnits(textSize)
        fillPaint // actual text rendering
            .apply {
                configurePaint(this, textSize)
                color = Color.parseColor(currentColorCombo.textColor)
                canvas.drawText(line, x, y, this)
            }
    }

    private fun measureTextWidth(line: String, textSize: Float): Int {
        configurePaint(measuringPaint, textSize)
        return ceil(
            measuringPaint.measureText(line)
        ).toInt()
    }

    // stroke thickness scale to similar text size
    fun toStrokeUnits(textSize: Float): Float {
        return textSize / strokeScale
    }

    // paint configurator
    fun configurePaint(textPaint: Paint, textSize: Float) {
        textPaint.textSize = textSize
        textPaint.strokeWidth =
            toStrokeUnits(textSize)
    }
}
