/*
 * Drives the map, the paths screens and the path progress rules under Robolectric, through the
 * running activity and the local broadcasts the app listens to. Each UI test starts the app
 * through AppHost with a local DirectionsServer whose address is saved as the directions URL, so
 * route requests are answered and counted without the network. The helpers click a view or send a
 * broadcast and then drain the main looper with AppHost.idle, so each assertion sees the work that
 * the action started. Routes are awaited by polling the map's polylines between looper runs and
 * short real sleeps. The activity controller kept in host is torn down after every test, and
 * pathProgressRules drives Singletons.userStats directly with no UI.
 */
package digital.diapason.echo.talkingteens

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import directions.DirectionsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class MapAndPathsTest {
    /**
     * A getter, so every access reads AppHost.app as it is at that moment, including after a
     * process reset.
     */
    private val app get() = AppHost.app
    /**
     * The user's location in every sent location broadcast; assertRoute checks that routes start
     * here.
     */
    private val here = LatLng(44.8032, 10.3251)
    /**
     * Stays null in tests that never start the activity; endActivity reads it.
     */
    private var host: ActivityController<MainActivity>? = null

    // Robolectric keeps LocalBroadcastManager's receivers between tests: ending the activity detaches
    // its fragments, so a map left open by a failed test cannot take the next test's broadcasts.
    @After
    fun endActivity() {
        // The safe calls make teardown do nothing when no activity was started, as in
        // pathProgressRules.
        host?.pause()?.stop()?.destroy()
    }

    /** Starts the app with its directions address pointed at [server]. */
    private fun start(server: DirectionsServer): MainActivity {
        // The directions URL is written only after the activity has started, so the map must not
        // request a route before the first click that asks for one.
        host = AppHost.start()
        Singletons.userPreferences.setSharedProperty(host!!.get(), "directionsUrl", server.url())
        return host!!.get()
    }

    /**
     * Null when the nav controller has no current destination.
     */
    private fun destination(a: MainActivity) = Navigation.findNavController(a, R.id.nav_host_fragment).currentDestination?.id

    /**
     * Returns the fragment now shown inside the nav host; the non-null assertions throw if the nav
     * host or its primary fragment is missing.
     */
    private fun current(a: MainActivity): Fragment =
        a.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun click(a: MainActivity, id: Int) {
        // Idling after the click lets the navigation, dialogs or broadcasts that the click
        // triggered finish before the caller asserts.
        a.findViewById<View>(id).performClick()
        AppHost.idle()
    }

    private fun mapIn(f: Fragment): GoogleMap {
        var map: GoogleMap? = null
        // getMapAsync delivers its callback on the looper, so map stays null until the idle below;
        // if it is still null, the non-null assertion throws.
        f.requireView().findViewById<com.google.android.gms.maps.MapView>(R.id.mapView).getMapAsync { map = it }
        AppHost.idle()
        return map!!
    }

    private fun send(action: String, vararg extras: Pair<String, Any>) {
        val intent = Intent(action)
        // Extras must be Int or Double, since any other value fails the cast: indexes and
        // accuracies go as Int, coordinates as Double.
        for ((k, v) in extras) if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v as Double)
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent)
        AppHost.idle()
    }

    /**
     * A good-location broadcast carrying the fixed location in here.
     */
    private fun sendLocation() = send("tt_broadcast_location_changed_good", "latitude" to here.latitude, "longitude" to here.longitude)

    private fun awaitRoute(map: GoogleMap) {
        // Up to 50 rounds, each moving the looper 100 ms on and sleeping 20 ms of real time so the
        // directions reply can arrive; it returns as soon as a polyline exists, and on timeout it
        // returns without failing, leaving the next assertion to report it.
        repeat(50) { if (map.polylines.isNotEmpty()) return; AppHost.idle(100); Thread.sleep(20) }
    }

    private fun assertRoute(map: GoogleMap, statue: Int) {
        // Only the ends of the route are checked: the first point of the first polyline and the
        // last point of the last.
        val first = map.polylines.first().points.first()
        val last = map.polylines.last().points.last()
        val to = Constants.Statues[statue].coordinate
        // 2e-5 degrees of latitude is about 2.2 m, since one degree is about 111 km.
        assertTrue("starts at the location", abs(first.latitude - here.latitude) < 2e-5 && abs(first.longitude - here.longitude) < 2e-5)
        assertTrue("ends at statue $statue", abs(last.latitude - to.latitude) < 2e-5 && abs(last.longitude - to.longitude) < 2e-5)
    }

    /**
     * Reads a saved toggle back as a boolean.
     */
    private fun pref(key: String) = Singletons.userPreferences.getSharedProperty(app, key, "boolean")

    /**
     * The cast throws if the latest dialog is not an AlertDialog.
     */
    private fun lastAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun mapShowsStatuesFiltersTogglesAndRoutes() {
        val server = DirectionsServer.start(0)
        // The finally stops the server even when an assertion fails.
        try {
            val main = start(server)
            click(main, R.id.menu_button_map)
            val fragment = current(main) as MapFragment
            val map = mapIn(fragment)
            // One marker per statue, with titles in the same order as Constants.Statues.
            assertEquals(Constants.Statues.map { main.getString(it.name) }, map.markers.map { it.title })

            // Filter 5 is categories[4] (mythology: 0, 3, 4, 9): the others are dimmed, not removed.
            send("tt_filter_index_changed", "index" to 5)
            // Still sixteen markers, one per statue: filtering changes only alpha.
            assertEquals(16, map.markers.size)
            // Marker tags are statue indexes; the filtered category's statues stay at alpha 1.0
            // and the rest drop to 0.3.
            map.markers.forEach { assertEquals(if (it.tag in listOf(0, 3, 4, 9)) 1.0f else 0.3f, it.alpha) }

            // Turning pins on adds one marker per pin and saves pinsOn; turning them off removes
            // exactly those markers.
            click(main, R.id.imageButtonPins)
            assertEquals(16 + Constants.Pins.size, map.markers.size)
            assertEquals(true, pref("pinsOn"))
            click(main, R.id.imageButtonPins)
            assertEquals(16, map.markers.size)
            assertEquals(false, pref("pinsOn"))
            click(main, R.id.imageButtonSatellite)
            assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
            assertEquals(true, pref("satelliteOn"))

            val gps = main.findViewById<ImageView>(R.id.imageViewGPSMap)
            // Accuracy 0 tints the GPS icon green and accuracy 3 tints it red;
            // PorterDuffColorFilter equality compares both colour and mode.
            send("tt_accuracy_changed", "accuracy" to 0)
            assertEquals(PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP), gps.colorFilter)
            send("tt_accuracy_changed", "accuracy" to 3)
            assertEquals(PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP), gps.colorFilter)

            // No location yet: no path button. After a good fix the marker offers a walking route.
            val marker = map.markers.first { it.tag == 9 }
            // Before any location has arrived, tapping a marker leaves the path layout hidden.
            map.clickMarker(marker)
            assertEquals(View.GONE, main.findViewById<View>(R.id.layoutMapPath).visibility)
            sendLocation()
            map.clickMarker(marker)
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.layoutMapPath).visibility)
            // One route request to the server, drawn as two polylines that run from here to statue
            // 9.
            click(main, R.id.imageButtonPath)
            awaitRoute(map)
            assertEquals(1, server.requestCount)
            assertEquals(2, map.polylines.size)
            assertRoute(map, 9)

            // A statue index out of range sends nothing and keeps the route.
            fragment.showDirections(Constants.Statues.size)
            // Five rounds of looper time and real sleep give a stray request time to show up in
            // requestCount.
            repeat(5) { AppHost.idle(100); Thread.sleep(20) }
            assertEquals(1, server.requestCount)
            assertRoute(map, 9)

            // A route asked for while another is on its way replaces it.
            fragment.showDirections(3)
            // Two requests back to back: afterwards there are still two polylines, and they end at
            // 9, so the route to 3 is not drawn on top.
            fragment.showDirections(9)
            awaitRoute(map)
            // Extra settling, so that a late reply for statue 3 would have been drawn before the
            // checks.
            repeat(10) { AppHost.idle(100); Thread.sleep(20) }
            assertEquals(2, map.polylines.size)
            assertRoute(map, 9)

            // The info window opens the statue detail page, with the statue index passed as the
            // statue_id argument.
            map.clickInfoWindow(marker)
            AppHost.idle()
            assertEquals(R.id.statueDetailFragment, destination(main))
            assertEquals(9, current(main).requireArguments().getInt("statue_id"))

            // Back on the map, a filter change builds its markers once.
            main.onBackPressed(); AppHost.idle()
            send("tt_filter_index_changed", "index" to 5)
            // Sixteen, not thirty-two: coming back to the map and filtering again does not add a
            // second set of markers.
            assertEquals(16, mapIn(current(main)).markers.size)

            // From a statue's own page the map holds that statue only.
            main.onBackPressed(); AppHost.idle()
            click(main, R.id.menu_button_statues)
            // 100 ms of looper time lets the list lay out its rows before getChildAt.
            AppHost.idle(100)
            (current(main).requireView() as RecyclerView).getChildAt(1).performClick()
            AppHost.idle()
            click(main, R.id.buttonOpenStatueInMap)
            assertEquals(R.id.mapFragment, destination(main))
            val one = mapIn(current(main)).markers
            // Row 1 of the list is the second statue when sorted by its order field.
            val statue = Constants.Statues.sortedBy { it.order }[1]
            assertEquals(listOf(main.getString(statue.name)), one.map { it.title })
            // Its spinner lists "Tutte" and the statue's one category (explorers): filter 1 keeps it opaque.
            send("tt_filter_index_changed", "index" to 1)
            // single() also checks that exactly one marker is still there.
            assertEquals(1.0f, mapIn(current(main)).markers.single().alpha)
        } finally {
            server.stop()
        }
    }

    @Test
    fun pathsStartResumeSwitchCompleteAndClear() {
        val server = DirectionsServer.start(0)
        try {
            val main = start(server)
            // The statue indexes of the short path, used to check its markers and its completion.
            val short = Constants.paths["short"]!!
            click(main, R.id.menu_button_paths)
            assertEquals(main.getString(R.string.path_short_title), AppHost.labelOf(main.findViewById(R.id.buttonPathsStartShortPath)))
            assertEquals(main.getString(R.string.path_full_title), AppHost.labelOf(main.findViewById(R.id.buttonPathsStartFullPath)))
            // Leaving the path map before its delayed location read runs is fine.
            click(main, R.id.buttonPathsStartShortPath)
            // The location is set directly on the user's location holder, so the path map's
            // delayed read would find one if it ran.
            Singletons.userLocation.currentLocation = Location(LocationManager.GPS_PROVIDER).apply { latitude = here.latitude; longitude = here.longitude }
            main.onBackPressed()
            // 2500 ms of looper time lets any delayed read run after the fragment is gone; the app
            // must still be on the choose-path screen.
            AppHost.idle(2500)
            assertEquals(R.id.choosePathFragment, destination(main))

            // The nearest statue and the satellite button, both before the map has loaded, wait for it.
            main.findViewById<View>(R.id.buttonPathsStartShortPath).performClick()
            main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.executePendingTransactions()
            // sendBroadcastSync delivers the nearest statue at once, before the map is ready.
            LocalBroadcastManager.getInstance(app).sendBroadcastSync(Intent("tt_nearest_statue_changed").putExtra("index", 6))
            main.findViewById<View>(R.id.imageButtonSatellite).performClick()
            assertEquals(R.id.pathMapFragment, destination(main))
            // Loading the map now must apply the satellite type and the nearest statue that were
            // asked for earlier.
            var map = mapIn(current(main))
            assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.mapType)
            // The path map shows the short path's statues and no others.
            assertEquals(short.toSet(), map.markers.map { it.tag }.toSet())
            val next = main.findViewById<TextView>(R.id.textViewPathNextStatue)
            assertTrue(next.text.startsWith(main.getString(Constants.Statues[6].name)))
            sendLocation()
            // Once a location arrives, the route leads to the nearest statue, 6.
            awaitRoute(map)
            assertRoute(map, 6)

            // Broadcasts while a statue page covers the path map leave the app running.
            map.markers.first { it.tag == 6 }.let { map.clickMarker(it); map.clickInfoWindow(it) }
            AppHost.idle()
            assertEquals(R.id.statueDetailFragment, destination(main))
            // These broadcasts arrive while the path map is covered by the statue page, and the
            // run must go on.
            send("tt_accuracy_changed", "accuracy" to 2)
            send("tt_nearest_statue_changed", "index" to 6)
            main.onBackPressed(); AppHost.idle()
            // Back on the path map, a filter change builds its markers once.
            send("tt_filter_index_changed", "index" to 0)
            // One marker per statue of the path, not two sets.
            assertEquals(short.size, mapIn(current(main)).markers.size)

            // Calls answered at 6 and 2 count as visits of the path.
            send("tt_broadcast_call_started", "statueId" to 6)
            send("tt_broadcast_call_started", "statueId" to 2)
            main.onBackPressed(); AppHost.idle()
            // With progress saved, the short path button offers to resume and the clear view
            // appears.
            assertEquals(main.getString(R.string.path_button_resume), main.findViewById<Button>(R.id.buttonPathsStartShortPath).text)
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.viewClearCurrent).visibility)

            // Switching to the full path asks first; cancel keeps the short one.
            click(main, R.id.buttonPathsStartFullPath)
            // The negative button cancels the switch.
            lastAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            AppHost.idle()
            assertEquals(R.id.choosePathFragment, destination(main))
            assertEquals("short", Singletons.userStats.pathInProgressType())
            // 25 is 2 of the short path's 8 statues.
            assertEquals(25, Singletons.userStats.pathPercentCompleted())

            click(main, R.id.buttonPathsStartShortPath)
            map = mapIn(current(main))
            map.markers.forEach {
                // Visited statues get an icon whose resource name ends in _ok; every other marker
                // does not.
                val name = main.resources.getResourceEntryName(it.icon.resourceId)
                assertEquals("marker ${it.tag}", it.tag == 6 || it.tag == 2, name.endsWith("_ok"))
            }
            // After 6 and 2 the next statue is 3.
            assertTrue(main.findViewById<TextView>(R.id.textViewPathNextStatue).text.startsWith(main.getString(Constants.Statues[3].name)))

            // The remaining six statues complete the short path.
            for (s in listOf(3, 10, 12, 13, 8, 7)) send("tt_broadcast_call_started", "statueId" to s)
            // Pausing and resuming the activity brings up the congratulations screen for the
            // completed path.
            host!!.pause().resume()
            AppHost.idle()
            assertEquals(R.id.congratsFragment, destination(main))
            val image = main.findViewById<ImageView>(R.id.messageImageView)
            // The host's locale is English, so the English image of the short path's message shows.
            assertEquals("tt_congrats_centro_storico_en", main.resources.getResourceEntryName(shadowOf(image.drawable).createdFromResId))

            // "Clear current" asks, then replaces the finished short path with a new full one.
            click(main, R.id.buttonCongratsExit)
            main.onBackPressed(); AppHost.idle()
            assertEquals(R.id.choosePathFragment, destination(main))
            click(main, R.id.buttonPathClearCurrent)
            // Confirming the clear replaces the finished short path with a full path at 0 percent.
            lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            AppHost.idle()
            assertEquals("full", Singletons.userStats.pathInProgressType())
            assertEquals(0, Singletons.userStats.pathPercentCompleted())
            assertEquals(View.GONE, main.findViewById<View>(R.id.viewClearCurrent).visibility)
            // With nothing to resume, the short path button shows the start label again.
            assertEquals(main.getString(R.string.path_button_start), main.findViewById<Button>(R.id.buttonPathsStartShortPath).text)
        } finally {
            server.stop()
        }
    }

    @Test
    fun pathProgressRules() {
        // Fresh singletons, so no earlier test's progress carries over.
        AppHost.resetProcess()
        val stats = Singletons.userStats
        // initStats loads the stats from the app's preferences before any path call.
        stats.initStats(app)

        // Same type with progress keeps it; the other type replaces it.
        stats.startPath("short")
        // A new short path starts at statue 6.
        assertEquals(6, stats.getNextStatueInPath())
        stats.addStatueVisitedToPath(13)
        stats.startPath("short")
        // Starting the same type again keeps its progress: 1 of 8 statues is 12.5, reported as 12.
        assertEquals(12, stats.pathPercentCompleted())
        stats.startPath("full")
        assertEquals("full", stats.pathInProgressType())
        assertEquals(0, stats.pathPercentCompleted())
        // Starts the short path again from 0, since the full path replaced the earlier progress.
        stats.startPath("short")

        // Statues outside the path are ignored.
        stats.addStatueVisitedToPath(4)
        assertEquals(0, stats.pathPercentCompleted())
        assertFalse(stats.isStatueInPath(4))

        // Next statue follows the last visited one, wrapping around after the end.
        stats.addStatueVisitedToPath(13)
        // After 13 the next statue is 8.
        assertEquals(8, stats.getNextStatueInPath())
        stats.addStatueVisitedToPath(8)
        stats.addStatueVisitedToPath(7)
        // 7 is the last statue of the short path, so the next one wraps to 6.
        assertEquals(6, stats.getNextStatueInPath())
        // 3 of 8 statues is 37.5, reported as 37.
        assertEquals(37, stats.pathPercentCompleted())
        assertFalse(stats.isPathCompleted())

        // Adding 13, 8 and 7 again does not push the percentage past 100, so repeated visits count
        // once.
        for (s in Constants.paths["short"]!!) stats.addStatueVisitedToPath(s)
        assertTrue(stats.isPathCompleted())
        assertEquals(100, stats.pathPercentCompleted())
        // A completed path has no next statue.
        assertNull(stats.getNextStatueInPath())
    }
}
