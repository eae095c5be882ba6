/*
 * Checks the app's outer shell under Robolectric: each test calls AppHost.start, which clears the
 * process-wide singletons, hosts the three services, runs the splash and returns the MainActivity
 * it opened, then drives real views. Results are read from the nav controller's current
 * destination, the shadow's queue of started intents, ShadowDialog and the
 * Singletons.userPreferences object the app writes to. The drawer only moves while frames are
 * drawn, so drawerButton runs frames once to open it and once to close it.
 */
package digital.diapason.echo.talkingteens

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.LocationManager
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** The start, the side drawer, options, credits and the info dialogs. */
@RunWith(RobolectricTestRunner::class)
class AppShellTest {
    /**
     * A getter, so each read reaches the application Robolectric built for the running test.
     */
    private val app get() = AppHost.app
    private val prefs get() = Singletons.userPreferences

    /**
     * Null when the controller has no destination, else a graph id such as R.id.mainFragment.
     */
    private fun destination(main: MainActivity) =
        Navigation.findNavController(main, R.id.nav_host_fragment).currentDestination?.id

    /** Lets [millis] of frames pass, drawing the window as the screen does (the drawer slides on draw). */
    private fun frames(main: MainActivity, millis: Long) {
        val root = main.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        // One step per 16 ms frame, dropping any remainder: 500 ms gives 31 steps, 496 ms of
        // clock, each followed by a draw that advances the drawer's slide.
        repeat((millis / 16).toInt()) { AppHost.idle(16); root.draw(canvas) }
    }

    /** Opens the drawer with the main menu button and presses its button labelled [label]. */
    private fun drawerButton(main: MainActivity, label: Int) {
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        main.findViewById<ImageButton>(R.id.button_menu).performClick()
        frames(main, 500)
        assertTrue(drawer.isDrawerOpen(GravityCompat.END))
        // Child 1 of the DrawerLayout is taken as the END drawer panel; a child that is not a
        // Button fails the cast.
        val panel = drawer.getChildAt(1) as ViewGroup
        (0 until panel.childCount).map { panel.getChildAt(it) as Button }
            .single { it.text == main.getString(label) }.performClick()
        frames(main, 500)
        // isDrawerVisible is false only once no part of the drawer is on screen, so the closing
        // slide must have ended, not just begun.
        assertFalse(drawer.isDrawerVisible(GravityCompat.END))
    }

    @Test
    fun startShowsMainMenuBindsServicesAndLoadsSavedStats() {
        // Saved before the start, so the points 14 and statue 3's quiz checked below can only come
        // from what the start read back.
        prefs.setSharedProperty(app, "userStats", mapOf("points" to 14, "statuesQuizzesOk" to listOf(3)))
        val host = AppHost.start()
        val main = host.get()
        // The splash is done once it has opened the main screen, so Back leaves the app.
        assertTrue(AppHost.splash.isFinishing)

        val fragment = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment
        assertTrue(fragment is MainFragment)
        listOf(R.id.menu_button_statues, R.id.menu_button_comics, R.id.menu_button_map, R.id.menu_button_paths,
            R.id.menu_button_game_area, R.id.menu_button_qr).forEach {
            assertTrue(main.findViewById<Button>(it).isShown)
        }
        assertEquals("v. 1.0", main.findViewById<TextView>(R.id.textViewAppVersion).text.toString())

        // Each nextStartedService call takes one intent off the shadow's queue and the sequence
        // ends at the first null, so the set holds every service started; repeated starts collapse
        // into one entry.
        val started = generateSequence { shadowOf(app).nextStartedService }.map { it.component!!.className }.toSet()
        val services = listOf(BackgroundLocationService::class.java, UserStatsService::class.java, AnalyticsService::class.java)
        assertEquals(services.map { it.name }.toSet(), started)
        assertEquals(3, shadowOf(app).boundServiceConnections.size)
        // The very object AppHost hosted, reached by the activity through the binder it was given.
        assertSame(AppHost.locationService, main.gpsService)
        assertTrue(main.mTracking)
        val locationManager = app.getSystemService(LocationManager::class.java)
        // A single GPS listener: tracking registered one request.
        assertEquals(1, shadowOf(locationManager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size)

        assertEquals(14, Singletons.userStats.getCurrentPoints())
        assertTrue(Singletons.userStats.isQuizCompletedFor(3))

        // Its end releases the bindings it made.
        host.pause().stop().destroy()
        assertTrue(shadowOf(app).unboundServiceConnections.isNotEmpty())
    }

    @Test
    fun locationIsAskedAgainAfterARationaleAndAGrantWaitsForTheLocationService() {
        // With the rationale flag on and no grant, the start must ask again for fine location
        // alone and leave tracking off.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        val main = AppHost.start(grantLocation = false).get()
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        assertFalse(main.mTracking)

        // The answer comes while the location service is not bound (the screen was turned, say).
        main.gpsService = null
        // The grant arrives with no location service bound; tracking must stay off rather than
        // fail on the null service.
        main.onRequestPermissionsResult(34, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertFalse(main.mTracking)
    }

    @Test
    fun drawerSharesAndOpensOptionsAndCredits() {
        val main = AppHost.start().get()

        drawerButton(main, R.string.share)
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("text/plain", send.type)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(main.packageName))

        // Each entry must open its own screen, and Back must return to the main menu before the
        // next entry is tried.
        for ((label, screen) in listOf(R.string.title_options to R.id.optionsFragment,
                R.string.title_credits to R.id.creditsFragment)) {
            drawerButton(main, label)
            assertEquals(screen, destination(main))
            main.onBackPressed()
            AppHost.idle()
            assertEquals(R.id.mainFragment, destination(main))
        }
    }

    @Test
    fun optionsResetPointsOnlyWhenConfirmedAndSaveLanguage() {
        val main = AppHost.start().get()
        Singletons.userStats.setCurrentPoints(12)
        drawerButton(main, R.string.title_options)
        val reset = main.findViewById<Button>(R.id.buttonOptionsResetPoints)

        reset.performClick()
        AppHost.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        AppHost.idle()
        assertEquals(12, Singletons.userStats.getCurrentPoints())

        reset.performClick()
        AppHost.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppHost.idle()
        assertEquals(0, Singletons.userStats.getCurrentPoints())
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(done.isShowing)
        assertEquals(main.getString(R.string.options_reset_points_confirmed),
            done.findViewById<TextView>(android.R.id.message)!!.text.toString())

        // The device locale (en) was taken as the starting language.
        assertTrue(main.findViewById<RadioButton>(R.id.radioButtonInglese).isChecked)
        // Each tap saves its code at once; the list ends on en, the starting language.
        for ((button, language) in listOf(R.id.radioButtonLIS to "LIS", R.id.radioButtonItaliano to "it",
                R.id.radioButtonInglese to "en")) {
            main.findViewById<RadioButton>(button).performClick()
            assertEquals(language, prefs.getSharedProperty(app, "language", "string"))
        }
    }

    @Test
    fun creditsOpenStudioLinkInUserLanguageAndReportClick() {
        val main = AppHost.start().get()
        prefs.setPreferredLanguage(app, "LIS")
        drawerButton(main, R.string.title_credits)

        main.findViewById<ImageButton>(R.id.imageButtonDiapason).performClick()
        AppHost.idle()
        val view = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.dataString, view.dataString!!.endsWith("utm_content=LIS"))
        // The click must be logged under the FirebaseAnalytics tag with exactly this event and
        // parameter text.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg == "logEvent ClickedCredits {link=diapason}" })
    }

    @Test
    fun infoDialogsShowUntilAcknowledged() {
        val main = AppHost.start().get()
        // Each entry pairs a menu button with the preference key its dialog saves and the message
        // it must show.
        for ((button, key, message) in listOf(Triple(R.id.menu_button_paths, "pathsAcknowledged", R.string.dialog_paths_info),
                Triple(R.id.menu_button_map, "mapAcknowledged", R.string.dialog_map_info),
                Triple(R.id.menu_button_game_area, "gameAcknowledged", R.string.dialog_game_info))) {
            main.findViewById<Button>(button).performClick()
            // Half a second lets the navigation and the dialog it opens settle before the latest
            // dialog is read.
            AppHost.idle(500)
            val dialog = ShadowDialog.getLatestDialog()
            assertTrue(key, dialog.isShowing)
            assertEquals(main.getString(message),
                dialog.findViewById<TextView>(R.id.textViewCustomDialogContent).text.toString())
            // Back does not dismiss it: only OK does, and that is saved.
            dialog.onBackPressed()
            AppHost.idle()
            assertTrue(dialog.isShowing)
            // Back saved nothing, so the key still reads null until OK.
            assertNull(prefs.getSharedProperty(app, key, "boolean"))
            dialog.findViewById<Button>(R.id.dialogButtonOK).performClick()
            AppHost.idle()
            assertFalse(dialog.isShowing)
            assertEquals(true, prefs.getSharedProperty(app, key, "boolean"))

            main.onBackPressed()
            AppHost.idle()
            // Dialogs shown so far; reopening the screen must not raise the count, as an
            // acknowledged dialog does not come back.
            val shown = ShadowDialog.getShownDialogs().size
            main.findViewById<Button>(button).performClick()
            AppHost.idle(500)
            assertEquals(key, shown, ShadowDialog.getShownDialogs().size)
            main.onBackPressed()
            AppHost.idle()
        }
    }
}
