/*
 * Small extensions for looking up resources by name, scaling sizes, reading playback time in
 * seconds, rasterising drawables and reading raw text.
 */
package digital.diapason.echo.talkingteens

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Build

import androidx.annotation.RawRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * A null name throws Resources.NotFoundException; an unknown name gives 0, which getIdentifier
 * returns when nothing matches.
 */
fun Context.resIdByName(resIdName: String?, resType: String): Int {
    resIdName?.let {
        return resources.getIdentifier(it, resType, packageName)
    }
    throw Resources.NotFoundException()
}

fun Float.toPx(context: Context): Float {
    // With scaledDensity 2.0, 10f becomes 20.5f.
    return this * context.resources.displayMetrics.scaledDensity + 0.5f
}

val MediaPlayer.seconds:Int
    get() {
        // Integer division truncates: a duration of 2999 ms gives 2.
        return this.duration / 1000
    }

val MediaPlayer.currentSeconds:Int
    get() {
        return this.currentPosition / 1000
    }

fun Context.getBitmapFromVectorDrawable(drawableId: Int): Bitmap? {
    var drawable : Drawable? = ContextCompat.getDrawable(this, drawableId)  ?: return null
    // Below API 21 the drawable is wrapped for compatibility and mutated, so changes to it do not
    // affect other drawables that share its state.
    if (Build.VERSION.SDK_INT < 21) {
        drawable = DrawableCompat.wrap(drawable!!).mutate()
    }
    val bitmap = Bitmap.createBitmap(
        drawable!!.intrinsicWidth,
        drawable.intrinsicHeight, Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    drawable.setBounds(0, 0, canvas.width, canvas.height)
    drawable.draw(canvas)
    return bitmap
}

fun Context.readRaw(@RawRes resourceId : Int): String {
    // use closes the reader even when reading throws.
    return this.resources.openRawResource(resourceId).bufferedReader().use { it.readText() }
}
