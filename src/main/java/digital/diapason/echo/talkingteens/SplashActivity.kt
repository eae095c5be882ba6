package digital.diapason.echo.talkingteens

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.transition.ChangeBounds
import android.transition.TransitionManager
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/**
 * Splash screen that animates its layout and then opens [MainActivity].
 */
class SplashActivity : AppCompatActivity() {
    /**
     * Created on the main thread, so posted runnables run on the main looper.
     */
    private val mHideHandler = Handler()
    private val mHideRunnable = Runnable { hide() }

    /**
     * Touch listener that postpones hiding while the user interacts.
     */
    private val mDelayHideTouchListener = object : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            if (AUTO_HIDE) {
                delayedHide(AUTO_HIDE_DELAY_MILLIS)
            }
            // Returning false leaves the touch unconsumed, so normal handling continues.
            return false

        }
    }

    private var mVisible: Boolean = false
    private val mHidePart2Runnable = object : Runnable {
        // Each run starts the background width change to 53% at once. At 500 ms the guideline
        // moves to 7%, at 1000 ms the city text fades in, and at 2000 ms MainActivity opens and
        // the splash finishes. These go through mHideHandler, so onPause cancels them.
        override fun run() {

        mHideHandler.postDelayed(object : Runnable{
            override fun run() {
                // Set the transition to ChangeBounds, a built-in Transition
                val tn = ChangeBounds()
                tn.interpolator = AnticipateOvershootInterpolator(1.0f)
                tn.duration = 500
                // Start a delayed transition

                TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.splash_constraint_layout), tn)
                // Set the view in a new constraint
                val cs = ConstraintSet()
                cs.clone(findViewById<ConstraintLayout>(R.id.splash_constraint_layout))
                cs.setGuidelinePercent(R.id.splash_top_guideline, 0.07f)
                // Apply the new constraint
                cs.applyTo(findViewById<ConstraintLayout>(R.id.splash_constraint_layout))
            }
        }, 500)
        mHideHandler.postDelayed(object : Runnable{
            override fun run() {
                findViewById<TextView>(R.id.splash_text_city).animate().alpha(1.0f).setDuration(400).setListener(null);
            }
        }, 1000)

        mHideHandler.postDelayed(object : Runnable{
            override fun run() {
                val intent = Intent(baseContext, MainActivity::class.java)
                startActivity(intent)
                // Zero animations make the switch to MainActivity instant.
                overridePendingTransition(0,0);
                finish()
            }
        }, 2000)

            val tn = ChangeBounds()
            tn.interpolator = AnticipateOvershootInterpolator(1.0f)
            tn.duration = 500
            // Start a delayed transition

            TransitionManager.beginDelayedTransition(findViewById<ConstraintLayout>(R.id.splash_constraint_layout), tn)
            // Set the view in a new constraint
            val cs = ConstraintSet()
            cs.clone(findViewById<ConstraintLayout>(R.id.splash_constraint_layout))

            cs.constrainPercentWidth(R.id.splash_view_background, 0.53f)
            // Apply the new constraint
            cs.applyTo(findViewById<ConstraintLayout>(R.id.splash_constraint_layout))
        }
    }
    private val mShowPart2Runnable = object : Runnable {
        override fun run() {
            // Delayed display of UI elements
            supportActionBar?.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_splash)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        mVisible = true

    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

    }

    override fun onResume() {
        super.onResume()
        // Hide runs after 100 ms and the animation after another 300 ms, so MainActivity opens
        // about 2400 ms after resume. A resume after onPause cancelled the steps runs the whole
        // sequence again.
        delayedHide(100)
    }

    override fun onPause() {
        super.onPause()
        mHideHandler.removeCallbacksAndMessages(null)
    }

    private fun toggle() {
        if (mVisible) {
            hide()
        } else {
            show()
        }
    }

    private fun hide() {
        // Hide UI first
        supportActionBar?.hide()
        mVisible = false

        // Schedule the splash animation after a delay
        mHideHandler.removeCallbacks(mShowPart2Runnable)
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    private fun show() {
        mVisible = true

        // Schedule a runnable to display UI elements after a delay
        mHideHandler.removeCallbacks(mHidePart2Runnable)
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    /**
     * Schedules a call to hide() in [delayMillis] milliseconds, canceling any
     * previously scheduled calls.
     */
    private fun delayedHide(delayMillis: Int) {
        // Only one hide stays pending, and each call restarts the delay.
        mHideHandler.removeCallbacks(mHideRunnable)
        mHideHandler.postDelayed(mHideRunnable, delayMillis.toLong())
    }

    companion object {
        /**
         * Whether or not touches should postpone hiding by
         * [AUTO_HIDE_DELAY_MILLIS] milliseconds.
         */
        private val AUTO_HIDE = true

        /**
         * If [AUTO_HIDE] is set, the number of milliseconds to wait after
         * user interaction before hiding.
         */
        private val AUTO_HIDE_DELAY_MILLIS = 3000

        /**
         * Delay in milliseconds before the hide/show runnables run.
         */
        private val UI_ANIMATION_DELAY = 300
    }
}
