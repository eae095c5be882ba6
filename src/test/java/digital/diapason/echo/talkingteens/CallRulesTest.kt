/*
 * Checks the rules under the statue call: local broadcasts drive the call queue in a started app,
 * while UserLocation and a BackgroundLocationService built alone are tested directly. Robolectric
 * keeps statics between tests, so each test begins from AppHost.resetProcess, with an empty queue
 * and accuracy -1. The near helper builds fresh fixes a set distance north of a statue.
 */
package digital.diapason.echo.talkingteens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the statue call rests on: the call queue, statue regions and the GPS fix checks. */
@RunWith(RobolectricTestRunner::class)
class CallRulesTest {
    private val app get() = AppHost.app

    @Before
    fun fresh() {
        AppHost.resetProcess()
    }

    private fun send(action: String, statueId: Int? = null) {
        val intent = Intent(action)
        statueId?.let { intent.putExtra("statueId", it) }
        LocalBroadcastManager.getInstance(app).sendBroadcast(intent)
        // LocalBroadcastManager delivers through a main-looper handler, so receivers run only once
        // the looper idles here.
        AppHost.idle()
    }

    /** A fix [northMetres] north of statue [statueId]. */
    private fun near(statueId: Int, northMetres: Double, accuracy: Float = 5f, time: Long = 1_000_000L,
                     provider: String = LocationManager.GPS_PROVIDER) = Location(provider).apply {
        // Metres become degrees of latitude at 111,195 m per degree: 10 m north adds about
        // 0.00009°.
        latitude = Constants.Statues[statueId].coordinate.latitude + northMetres / 111_195.0
        longitude = Constants.Statues[statueId].coordinate.longitude
        this.accuracy = accuracy
        this.time = time
        // Stamped with the current elapsed time, so the fix counts as fresh.
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    @Test
    fun locationTrackingStopsForACallAndResumesAfterIt() {
        AppHost.start()
        val manager = shadowOf(app.getSystemService(LocationManager::class.java))
        fun tracking() = manager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty()
        assertTrue(tracking())
        send("tt_broadcast_call_started", 3)
        assertFalse(tracking())
        send("tt_broadcast_call_ended", 3)
        assertTrue(tracking())
    }

    @Test
    fun theQueueWaitsWhileTheUserIsBusyAndReleasesOnlyCallsInRegionOrForced() {
        val main = AppHost.start()
        val stats = Singletons.userStats
        fun dest() = Navigation.findNavController(main.get(), R.id.nav_host_fragment).currentDestination?.id

        // A plain call away from its statue is not made, and processing empties the queue.
        send("tt_broadcast_statue_calling", 2)
        assertEquals(R.id.mainFragment, dest())
        assertTrue(stats.callQueue.isEmpty())

        send("tt_broadcast_user_busy")
        send("tt_broadcast_statue_calling", 2)
        send("tt_broadcast_statue_calling_forced", 11)
        // A second forced call for 2 adds no entry and leaves 2 unforced, and an id equal to the
        // list size is dropped.
        send("tt_broadcast_statue_calling_forced", 2)
        send("tt_broadcast_statue_calling", Constants.Statues.size)
        assertEquals(listOf(2, 11), stats.callQueue)
        assertEquals(mapOf(2 to false, 11 to true), stats.callQueueForced)
        assertTrue(stats.isCallInQueue(11))
        assertEquals(R.id.mainFragment, dest())

        send("tt_broadcast_user_available")
        assertEquals(R.id.mainFragment, dest())
        send("tt_broadcast_process_queue")
        // Statue 2 is dropped as out of region and the forced 11 is called, as the name on the
        // call screen shows.
        assertEquals(R.id.statueCallFragment, dest())
        val screen = main.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        assertEquals(app.getString(Constants.Statues[11].name),
            screen.findViewById<TextView>(R.id.callTextViewStatueName).text.toString())
        assertTrue(stats.callQueue.isEmpty() && stats.callQueueForced.isEmpty())
        assertTrue(AppHost.userStatsService.userBusy)
    }

    @Test
    fun aRegionIsTheStatuesRadius() {
        val location = UserLocation()
        val radius = Constants.statuesRadius[10]!!
        // Two metres either side of statue 10's radius decide the case; statue 1's region still
        // holds a fix 2 m beyond that radius, and ids outside the list give false.
        assertTrue(location.regionContainsLocation(10, near(10, radius - 2)))
        assertFalse(location.regionContainsLocation(10, near(10, radius + 2)))
        assertTrue(location.regionContainsLocation(1, near(1, radius + 2)))
        assertFalse(location.regionContainsLocation(Constants.Statues.size, near(0, 0.0)))
        assertFalse(location.regionContainsLocation(-1, near(0, 0.0)))

        assertFalse(location.amIInRegion(10))
        location.currentLocation = near(10, 0.0)
        assertTrue(location.amIInRegion(10))
        assertFalse(location.amIInRegion(3))
    }

    @Test
    fun aFixIsTakenWhenNewerOrMoreAccurateAndGoodWhenFreshAndPrecise() {
        val service = Robolectric.buildService(BackgroundLocationService::class.java).create().get()
        val last = near(0, 0.0, accuracy = 20f)
        fun better(seconds: Int, accuracy: Float, provider: String = LocationManager.GPS_PROVIDER) =
            service.isBetterLocation(near(0, 0.0, accuracy, last.time + seconds * 1000L, provider), last)

        // With no previous fix, any fix is taken; the base fix is 20 m accurate and the cases
        // below shift its time.
        assertTrue(service.isBetterLocation(last, null))
        // More than two minutes newer wins at any accuracy, and as much older loses at any
        // accuracy.
        assertTrue(better(121, 500f))
        assertFalse(better(-121, 5f))
        // Ten seconds older is taken only when more accurate: 10 m beats 20 m, 30 m does not.
        assertTrue(better(-10, 10f))
        assertFalse(better(-10, 30f))
        assertTrue(better(10, 20f))
        // Ten seconds newer, 130 m worse is still taken from the same provider but not from the
        // network one, and 230 m worse is refused.
        assertTrue(better(10, 150f))
        assertFalse(better(10, 150f, LocationManager.NETWORK_PROVIDER))
        assertFalse(better(10, 250f))

        // Ten seconds of clock let the fix 6 s older below keep a positive elapsed time.
        AppHost.idle(10_000)
        // 40 m is good and 41 m is not; a fix 6 s old, or one with no accuracy or coordinates set,
        // is not good.
        assertTrue(service.isAGood(near(0, 0.0, accuracy = 40f)))
        assertFalse(service.isAGood(near(0, 0.0, accuracy = 41f)))
        assertFalse(service.isAGood(near(0, 0.0).apply { elapsedRealtimeNanos -= 6_000_000_000L }))
        assertFalse(service.isAGood(Location(LocationManager.GPS_PROVIDER).apply {
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }))
    }

    @Test
    fun accuracyBucketsAreBroadcastOnlyWhenTheyChange() {
        val service = Robolectric.buildService(BackgroundLocationService::class.java).create().get()
        val heard = mutableListOf<Int>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                heard += intent.getIntExtra("accuracy", -9)
            }
        }, IntentFilter("tt_accuracy_changed"))

        // 5 and 8 m give 0, 25 m gives 1, 100 and 150 m give 2, 500 m gives 3; the field changes
        // at once.
        for ((metres, bucket) in listOf(5f to 0, 8f to 0, 25f to 1, 100f to 2, 150f to 2, 500f to 3, 3f to 0)) {
            service.evaluateAccuracy(metres)
            assertEquals(bucket, Singletons.userLocation.userAccuracy)
        }
        AppHost.idle()
        // The repeated buckets for 8 and 150 m send nothing, and the first 0 is sent because the
        // reset left -1.
        assertEquals(listOf(0, 1, 2, 3, 0), heard)
    }
}
