/*
 * Turns a ViewPager into one that pages vertically. Touch events reach ViewPager with x and y
 * swapped, so vertical swipes drive its horizontal paging logic. A page transformer then draws
 * each page moved up or down instead of sideways, and the scroll queries are swapped to match.
 */
package digital.diapason.echo.talkingteens

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import androidx.viewpager.widget.ViewPager

class VerticalViewPager(context: Context?, attrs: AttributeSet?) : ViewPager(context!!, attrs) {

    constructor(context: Context?) : this(context, null)

    init {
        this.init()
    }

    override fun canScrollVertically(direction: Int): Boolean {
        // Calls the base horizontal check directly, because the override below always returns
        // false.
        return super.canScrollHorizontally(direction);
    }

    private fun init() {
        setPageTransformer(true, VerticalPageTransformer())
        overScrollMode = View.OVER_SCROLL_NEVER
    }

    // Simple transformer, just putting the next/previous view one above the other
    private class VerticalPageTransformer : ViewPager.PageTransformer {
        override fun transformPage(view: View, position: Float) {
            val width = view.getWidth()
            val height = view.getHeight()
            if (position < -1) {
                // This page is way off-screen above
                view.setAlpha(0f)
            } else if (position <= 1) {
                view.setAlpha(1f)
                // Cancels the pager's own sideways offset and moves the page by its position in
                // heights: at 0.5, the page shifts left half a width and down half a height.
                view.setTranslationX(width * -position)
                view.setTranslationY(height * position)
            } else {
                // This page is way off-screen below
                view.setAlpha(0f)
            }
        }
    }

    override fun canScrollHorizontally(direction: Int): Boolean {
        return false;
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // The second flipXY restores the event's original coordinates for any later handler.
        val intercepted = super.onInterceptTouchEvent(flipXY(ev))
        flipXY(ev)
        return intercepted
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val touched = super.onTouchEvent(flipXY(ev))
        flipXY(ev)
        return touched
    }

    private fun flipXY(ev: MotionEvent): MotionEvent {
        val width = width.toFloat()
        val height = height.toFloat()

        // Scales each axis into the other's range: in a 1000×2000 view, a touch at (200, 1000)
        // becomes (500, 400), and flipping again gives back (200, 1000).
        val x = ev.y / height * width
        val y = ev.x / width * height

        ev.setLocation(x, y)
        return ev
    }
}
