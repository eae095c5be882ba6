/*
 * Starts the app through AppHost, prints the main menu's button labels and its version text, then
 * draws the activity's decor view into a bitmap and saves it as a PNG. It asserts nothing, so it
 * fails only if starting the app, finding a view or drawing throws.
 */
package digital.diapason.echo.talkingteens

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.Button
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: `mvn -B test -Dtest=StartApp` runs the app under Robolectric as Android would,
 * prints the main menu and writes a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val main = AppHost.start().get()
        val root = main.window.decorView
        val ids = listOf(R.id.menu_button_statues, R.id.menu_button_comics, R.id.menu_button_map,
            R.id.menu_button_paths, R.id.menu_button_game_area, R.id.menu_button_qr)
        println("Main menu:")
        ids.forEach { println("  [" + root.findViewById<Button>(it).text + "]") }
        println("  " + root.findViewById<TextView>(R.id.textViewAppVersion).text)

        // The bitmap matches the decor view's laid-out size; the NATIVE graphics mode on the class
        // makes Robolectric draw real pixels into it.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // A relative path, resolved against the directory the tests run in.
        val file = File("target/start-screen.png")
        // PNG is lossless, so the quality argument of 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: " + file.absolutePath)
    }
}
