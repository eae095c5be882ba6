package digital.diapason.echo.talkingteens

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

/**
 * Draws a TextView's text with an outline: a fill pass in the normal text colour, then a stroke
 * pass in the stroke colour on top of it. Colour and width come from the StrokedTextAttrs
 * attributes and fall back to the text colour and a width of 0. A width of 0 means onDraw only
 * fills the text.
 */
class OutlineTextView @TargetApi(21) constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
) : TextView(context, attrs, defStyleAttr, defStyleRes) {

    private var _strokeColor: Int = 0
    private var _strokeWidth: Float = 0.toFloat()
    private var isDrawing: Boolean = false

    init {

        if (null != attrs) {
            val a = context.obtainStyledAttributes(attrs, R.styleable.StrokedTextAttrs)
            _strokeColor = a.getColor(R.styleable.StrokedTextAttrs_strokeColor, currentTextColor)
            _strokeWidth = a.getFloat(R.styleable.StrokedTextAttrs_strokeWidth, DEFAULT_STROKE_WIDTH)
            a.recycle()
        } else {
            _strokeColor = currentTextColor
            _strokeWidth = DEFAULT_STROKE_WIDTH
        }

        // The width that was read, whether from attributes or the default, passes through
        // setStrokeWidth and its toPx conversion.
        setStrokeWidth(_strokeWidth)
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : this(context, attrs, defStyleAttr, 0)

    /**
     * setTextColor in onDraw calls invalidate; ignoring those calls while isDrawing is true stops
     * each frame from scheduling another draw.
     */
    override fun invalidate() {
        if (isDrawing) {
            return
        }
        super.invalidate()
    }

    fun setStrokeColor(color: Int) {
        _strokeColor = color
    }

    fun setStrokeWidth(width: Float) {

        _strokeWidth = width.toPx(context)
    }

    /**
     * unit is a TypedValue unit; for example, COMPLEX_UNIT_DIP with 2f gives 2 dp in pixels for
     * this display.
     */
    fun setStrokeWidth(unit: Int, width: Float) {
        _strokeWidth = TypedValue.applyDimension(unit, width, context.resources.displayMetrics)
    }

    override fun onDraw(canvas: Canvas) {

        if (_strokeWidth > 0) {
            isDrawing = true

            paint.style = Paint.Style.FILL
            super.onDraw(canvas)

            val currentColor = currentTextColor
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = _strokeWidth
            // The stroke pass reuses the text colour, so it is swapped for the stroke colour here
            // and restored, together with the FILL style, once the pass is done.
            setTextColor(_strokeColor)

            super.onDraw(canvas)

            setTextColor(currentColor)
            paint.style = Paint.Style.FILL
            isDrawing = false
        } else {
            super.onDraw(canvas)
        }
    }

    companion object {

        private val DEFAULT_STROKE_WIDTH = 0f
    }
}
