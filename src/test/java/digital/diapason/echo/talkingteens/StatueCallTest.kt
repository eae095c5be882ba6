/*
 * Tests the statue call under Robolectric: simulated GPS locations near a statue make it call, the
 * call screen plays audio or a YouTube player, and answering, listening, rejecting, background
 * notifications, QR scans and analytics events are checked. Shadow media players are recorded as
 * they are created and report a 60 s length, so the tests can tell which raw resource is playing
 * and when it ends. Time passes through AppHost.idle, and analytics events are read back from the
 * FirebaseAnalytics log tag. The radius test changes the shared statue radii and puts them back in
 * finally.
 */
package digital.diapason.echo.talkingteens

import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.os.Process
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import com.google.zxing.client.android.Intents
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The statue call, the QR scan and analytics. */
@RunWith(RobolectricTestRunner::class)
class StatueCallTest {
    private val app get() = AppHost.app
    /**
     * Every MediaPlayer created during the test, filled by the create listener.
     */
    private val players = mutableListOf<MediaPlayer>()
    /**
     * Set by each test when it starts the app.
     */
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun media() {
        // Every media source reports a length of 60 000 ms.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    }

    /**
     * True when some recorded player is started on the raw resource's android.resource URI;
     * stopped or released players do not count.
     */
    private fun playing(raw: Int) = players.any {
        shadowOf(it).state == ShadowMediaPlayer.State.STARTED &&
            shadowOf(it).dataSource == DataSource.toDataSource("android.resource://${app.packageName}/$raw")
    }

    /**
     * Time of the latest location made by at.
     */
    private var lastFix = 0L
    // Each fix is newer than the one before, even within a millisecond: a fix of the same time and
    // accuracy is not better, so the service would drop it.
    private fun at(statueId: Int, northMetres: Double = 0.0) = Location(LocationManager.GPS_PROVIDER).apply {
        val c = Constants.Statues[statueId].coordinate
        // Dividing by 111 195 turns metres into degrees of latitude: -1000 m moves the location
        // about 0.009 degrees south.
        latitude = c.latitude + northMetres / 111_195.0
        longitude = c.longitude
        accuracy = 5f
        time = maxOf(System.currentTimeMillis(), lastFix + 1).also { lastFix = it }
        // The elapsed-realtime stamp comes from the current SystemClock, so the location counts as
        // recent.
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    private fun gps(location: Location) {
        // The shadow LocationManager hands the location to its registered listeners; the idle then
        // runs whatever they start.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(location)
        AppHost.idle()
    }

    private fun dest() = Navigation.findNavController(main.get(), R.id.nav_host_fragment).currentDestination?.id
    private fun screen() = main.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment!!.requireView()
    private fun text(id: Int) = screen().findViewById<TextView>(id).text.toString()
    private fun click(id: Int) { screen().findViewById<View>(id).performClick(); AppHost.idle() }
    private fun name(statueId: Int) = app.getString(Constants.Statues[statueId].name)
    /**
     * Analytics are checked through the messages logged under the FirebaseAnalytics tag.
     */
    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }
    /**
     * The message expected for an event about one statue.
     */
    private fun event(kind: String, statueId: Int) = "logEvent $kind {statueId=$statueId, statueName=${name(statueId)}}"
    private fun send(action: String, statueId: Int) {
        // Every statue broadcast carries its index as the statueId extra.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(action).putExtra("statueId", statueId))
        AppHost.idle()
    }

    @Test
    fun gpsFixInRegionRingsAndTheListenedCallIsSaved() {
        main = AppHost.start()
        // Italian first, so the call plays the Italian recording.
        Singletons.userPreferences.setPreferredLanguage(app, "it")
        // 1000 m south is outside statue 0's region, so nothing rings.
        gps(at(0, northMetres = -1000.0))
        assertEquals(R.id.mainFragment, dest())

        AppHost.idle(1000)
        // At the statue itself the call screen opens, the ring plays and CallReceived is logged.
        gps(at(0))
        assertEquals(R.id.statueCallFragment, dest())
        assertEquals(name(0), text(R.id.callTextViewStatueName))
        assertTrue(playing(R.raw.ring))
        assertTrue(event("CallReceived", 0) in events())

        // Answering stops the ring.
        click(R.id.callButtonAnswer)
        assertFalse(playing(R.raw.ring))
        AppHost.idle(1000)
        // With the answer button gone, the languages lie between the elapsed time and the speaker.
        val languages = screen().findViewById<View>(R.id.layoutCallOtherLanguages)
        assertTrue(languages.height > 0)
        assertTrue(languages.top >= screen().findViewById<View>(R.id.callTextViewStatueSubtitle).bottom)
        assertTrue(languages.bottom <= screen().findViewById<View>(R.id.layoutSpeakerButton).top)
        assertTrue(playing(R.raw.arianna_ita))
        // Switching to English replaces the Italian recording rather than playing both.
        click(R.id.buttonLangENG)
        assertTrue(playing(R.raw.arianna_eng))
        assertFalse(playing(R.raw.arianna_ita))
        AppHost.idle(5000)
        assertEquals("00:05", text(R.id.callTextViewStatueSubtitle))

        // 40 s after the 00:05 reading the call is not yet counted as listened; 6 s later it is.
        AppHost.idle(35_000)
        assertFalse(event("CallListened", 0) in events())
        AppHost.idle(6000)
        assertTrue(event("CallListened", 0) in events())
        @Suppress("UNCHECKED_CAST")
        val saved = Singletons.userPreferences.getSharedProperty(app, "userStats", "map") as Map<String, Any?>
        // Compared as Ints, whatever number type the preferences return.
        assertEquals(listOf(0), (saved["statuesCallsOk"] as List<*>).map { (it as Number).toInt() })
        assertTrue((saved["statues"] as Map<*, *>)[0].toString().contains("lastCallCompleted"))

        // 15 s more passes the end of the 60 s recording, so the summary screen shows.
        AppHost.idle(15_000)
        assertEquals(R.id.statueCallSummaryFragment, dest())
        assertEquals(name(0), text(R.id.textViewCallSummaryStatueName))

        // Taking the quiz from the summary frees the user for the next statue's call.
        click(R.id.buttonCallSummaryQuiz)
        assertEquals(R.id.statueQuizFragment, dest())
        AppHost.idle(1000)
        // Back goes through the quiz list to the one main screen.
        repeat(2) { main.get().onBackPressed(); AppHost.idle(100) }
        assertEquals(R.id.mainFragment, dest())
        // No previous entry: main is the only screen left on the back stack.
        assertNull(Navigation.findNavController(main.get(), R.id.nav_host_fragment).previousBackStackEntry)
        // A location at statue 11 rings at once, so the earlier call no longer holds the user.
        gps(at(11))
        assertEquals(R.id.statueCallFragment, dest())
        assertEquals(name(11), text(R.id.callTextViewStatueName))
    }

    @Test
    fun lisCallCountsTheYoutubePlayerSeconds() {
        main = AppHost.start()
        // LIS makes the call show a YouTube player instead of playing audio.
        Singletons.userPreferences.setPreferredLanguage(app, "LIS")
        gps(at(5))
        click(R.id.callButtonAnswer)
        // As Android does, the system then tells the player's network listener that the device is online.
        @Suppress("DEPRECATION") app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        AppHost.idle()
        val frame = screen().findViewById<ViewGroup>(R.id.youtubeFrame)
        assertEquals(View.VISIBLE, frame.visibility)
        // Collects every WebView under a view, searching its children recursively.
        fun webViews(v: View): List<WebView> =
            if (v is WebView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } } ?: emptyList()
        val web = webViews(frame).single()
        // The player's JavaScript interface, registered under YouTubePlayerBridge; calling its
        // send methods plays the page's part.
        val bridge = shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        // The IFrame API must report ready before the player does; after both, the loaded URL
        // carries the statue's video.
        bridge.sendYouTubeIFrameAPIReady()
        AppHost.idle()
        bridge.sendReady()
        AppHost.idle()
        assertTrue(shadowOf(web).lastLoadedUrl.orEmpty().contains(Constants.Statues[5].call_video))

        bridge.sendVideoDuration("60")
        // At 30 of 60 seconds the call is not counted as listened; at 46 it is.
        bridge.sendVideoCurrentTime("30")
        AppHost.idle(3000)
        assertFalse(event("CallListened", 5) in events())
        bridge.sendVideoCurrentTime("46")
        AppHost.idle(1000)
        assertTrue(event("CallListened", 5) in events())
        // A second LIS tap resumes the player that is there instead of building another one.
        click(R.id.buttonLangLIS)
        assertTrue(webViews(frame).single() === web)
        // Reaching the end of the video ends the call on the summary.
        bridge.sendVideoCurrentTime("60")
        AppHost.idle(1000)
        assertEquals(R.id.statueCallSummaryFragment, dest())
    }

    @Test
    fun rejectingBeforeListeningGoesBackAndHoldsTheStatueForThreeMinutes() {
        main = AppHost.start()
        gps(at(4))
        assertEquals(R.id.statueCallFragment, dest())
        // Rejecting before answering goes back to main, stores the rejection time as a Long, logs
        // CallRejected and stops the ring.
        click(R.id.callButtonReject)
        assertEquals(R.id.mainFragment, dest())
        val rejected = Singletons.userStats.getStatOf(4, "lastCallRejected")
        assertTrue(rejected is Long)
        assertTrue(event("CallRejected", 4) in events())
        assertFalse(playing(R.raw.ring))

        AppHost.idle(1000)
        // 6 m north is still inside the region, and the rejection holds the statue.
        gps(at(4, northMetres = 6.0))
        assertEquals(R.id.mainFragment, dest())
        // The wall clock does not follow the looper: move the rejection three minutes back instead.
        Singletons.userStats.setStatOf(4, "lastCallRejected", rejected as Long - 3 * 60_000)
        AppHost.idle(1000)
        // A statue that called keeps quiet while the visitor stays in its region, and calls again
        // once they have left it and come back.
        gps(at(4, northMetres = -6.0))
        assertEquals(R.id.mainFragment, dest())
        AppHost.idle(1000)
        // 1000 m south leaves the region; coming back to the statue then rings again.
        gps(at(4, northMetres = -1000.0))
        AppHost.idle(1000)
        gps(at(4))
        assertEquals(R.id.statueCallFragment, dest())
        assertEquals(name(4), text(R.id.callTextViewStatueName))

        // Once something was heard, hanging up ends the call on the summary instead.
        click(R.id.callButtonAnswer)
        // 5 s of listening, then hanging up.
        AppHost.idle(5000)
        click(R.id.callButtonReject)
        AppHost.idle(3000)
        assertEquals(R.id.statueCallSummaryFragment, dest())
        // The stored rejection time is unchanged, so hanging up after listening records no
        // rejection.
        assertEquals(rejected - 3 * 60_000, Singletons.userStats.getStatOf(4, "lastCallRejected"))
    }

    /**
     * Sets the shadow ActivityManager's process list to this app alone at the given importance, so
     * any check of running processes sees that level.
     */
    private fun importance(level: Int) = shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
        ActivityManager.RunningAppProcessInfo().apply { pid = Process.myPid(); processName = app.packageName; importance = level }))
    /**
     * The titles of every posted notification, with a missing title read as an empty string.
     */
    private fun notificationTitles() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString().orEmpty() }

    @Test
    fun theNearestOfTwoStatuesInRangeCallsAndIsTheOneNotified() {
        // No two regions of the real data overlap: widen two of them around statues 4 and 7 (39 m apart).
        @Suppress("UNCHECKED_CAST")
        val radius = Constants.statuesRadius as MutableMap<Int, Double>
        // A copy of the radii, put back in finally so later tests see the real regions.
        val before = radius.toMap()
        try {
            radius[4] = 40.0
            radius[7] = 40.0
            main = AppHost.start()
            importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
            // Pausing and stopping the activity, with the process cached, puts the app in the
            // background.
            main.pause().stop()
            val c4 = Constants.Statues[4].coordinate
            val c7 = Constants.Statues[7].coordinate
            gps(at(4).apply {
                // 70 percent of the way from 4 to 7: with 39 m between them, about 27 m from 4 and
                // 12 m from 7, inside both 40 m regions and nearer to 7.
                latitude = c4.latitude + (c7.latitude - c4.latitude) * 0.7
                longitude = c4.longitude + (c7.longitude - c4.longitude) * 0.7
            })
            val titles = notificationTitles()
            assertTrue(titles.toString(), titles.any { it.startsWith(name(7)) } && titles.none { it.startsWith(name(4)) })
            importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
            // Back in the foreground, the call screen shows statue 7.
            main.start().resume()
            AppHost.idle()
            assertEquals(R.id.statueCallFragment, dest())
            assertEquals(name(7), text(R.id.callTextViewStatueName))
        } finally {
            // putAll writes back the original radii of 4 and 7.
            radius.putAll(before)
        }
    }

    @Test
    fun inTheBackgroundTheCallIsNotifiedAndWaitsForTheApp() {
        main = AppHost.start()
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
        // The notification's PendingIntent carries flags 0, which Android refuses from target 31 on.
        assertEquals(30, app.applicationInfo.targetSdkVersion)
        main.pause().stop()
        // A location at statue 8 while the app is in the background posts a notification and
        // leaves the screen on main.
        gps(at(8))
        val titles = notificationTitles()
        assertTrue(titles.toString(), titles.any { it.startsWith(name(8)) })
        assertEquals(R.id.mainFragment, dest())

        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        // Returning to the foreground opens the pending call.
        main.start().resume()
        AppHost.idle()
        assertEquals(R.id.statueCallFragment, dest())
        assertEquals(name(8), text(R.id.callTextViewStatueName))
    }

    @Test
    fun aScannedQrCodeForcesThatStatuesCall() {
        main = AppHost.start()
        click(R.id.menu_button_qr)
        // The QR button starts CustomScannerActivity for a result.
        val scan = shadowOf(main.get()).nextStartedActivityForResult
        assertEquals(CustomScannerActivity::class.java.name, scan.intent.component?.className)

        fun scanned(text: String) {
            // Delivers the scanned text to the activity as the scanner's result, under
            // Intents.Scan.RESULT.
            shadowOf(main.get()).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, text))
            AppHost.idle()
        }
        // A URL that matches no statue is ignored.
        scanned("https://example.org/unknown")
        assertEquals(R.id.mainFragment, dest())

        // A statue's QR text forces its call without any location.
        scanned("https://" + Constants.Statues[13].qr)
        assertEquals(R.id.statueCallFragment, dest())
        assertEquals(name(13), text(R.id.callTextViewStatueName))
    }

    @Test
    fun analyticsLogsCallsQuizzesCreditsAndTheCompletedPath() {
        main = AppHost.start()
        // A statue index equal to the statue count and a quiz index of -1 are out of range, and no
        // event is logged.
        send("tt_broadcast_call_rejected", Constants.Statues.size)
        send("tt_quiz_completed", -1)
        assertEquals(emptyList<String>(), events())

        // Each broadcast logs its event, in the order sent.
        send("tt_broadcast_statue_wants_to_call", 3)
        send("tt_broadcast_call_listened", 3)
        send("tt_broadcast_call_rejected", 9)
        send("tt_quiz_completed", 12)
        assertEquals(listOf(event("CallReceived", 3), event("CallListened", 3), event("CallRejected", 9),
            event("QuizCompleted", 12)), events())

        // Opens the credits screen from the current view.
        main.get().clickedCredits(screen())
        AppHost.idle()
        click(R.id.imageButtonDiapason)
        assertEquals("logEvent ClickedCredits {link=diapason}", events().last())

        Singletons.userStats.startPath("short")
        val path = Constants.paths["short"]!!
        // All but the last statue of the short path: no PathCompleted yet.
        path.dropLast(1).forEach { send("tt_broadcast_call_started", it) }
        assertFalse(events().any { it.startsWith("logEvent PathCompleted") })
        send("tt_broadcast_call_started", path.last())
        // The last visit logs PathCompleted with the path type and that statue's name.
        assertEquals("logEvent PathCompleted {pathType=short, statueName=${name(path.last())}}", events().last())
    }
}
