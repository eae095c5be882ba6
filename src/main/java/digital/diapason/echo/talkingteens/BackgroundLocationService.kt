/*
 * A foreground service listens to GPS fixes, rebroadcasts each fix locally, and keeps a per-statue
 * count of consecutive accepted fixes that fall inside each statue's region. When the user is not
 * busy, each accepted fix is checked against every statue: the region, the call queue and the
 * times since the last answered, rejected and completed calls. The closest eligible statue then
 * "calls" through a local broadcast and, if the app is not visible, a notification. Local
 * broadcasts for busy, available and call events stop or restart tracking, or mark a statue as
 * already called. Tracking can only start after onCreate has set the location manager and the
 * listener.
 */
package digital.diapason.echo.talkingteens

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Milliseconds; isAGood rejects fixes older than this, measured on the elapsed-realtime clock.
 */
private const val FIVE_SECONDS = 5 * 1000L

/**
 * Milliseconds (120000); isBetterLocation accepts any fix newer than the previous best by more
 * than this and rejects any fix older by more than this.
 */
private const val TWO_MINUTES = 1000 * 60 * 2L

class BackgroundLocationService : Service() {

    /**
     * Handed out by onBind so bound clients can reach this instance and call startTracking or
     * stopTracking directly.
     */
    private val binder = LocationServiceBinder()
    private val TAG = "BackgroundLocService"
    /**
     * Created in onCreate; startTracking and stopTracking both pass it to the location manager, so
     * neither may run before onCreate.
     */
    private lateinit var mLocationListener: LocationListener
    private var mLocationManager: LocationManager? = null
    // Consecutive fixes inside each statue's region; 10000 marks a statue that already called
    private var statuesProximity: MutableMap<Int, Int> = mutableMapOf()
    private val CHANNEL_ID = "tt_channel"
    private var notificationManager: NotificationManager? = null
    /**
     * Set to the statue chosen for the latest call; nothing in this class clears it.
     */
    var currentStatue: statue? = null
    /**
     * Milliseconds between GPS updates, passed to requestLocationUpdates together with
     * LOCATION_DISTANCE in meters.
     */
    private val LOCATION_INTERVAL = 500
    private val LOCATION_DISTANCE = 10f
    /**
     * No accuracy band reported yet, so the first fix with a band of 0 to 3 always triggers a
     * tt_accuracy_changed broadcast.
     */
    private var currentAccuracy = -1

    private var currentRegion = -1
    private var localBroadcastManager: LocalBroadcastManager? = null
    /**
     * While true, fixes still update the proximity counters, but no statue is chosen to call.
     */
    var userBusy = false

    override fun onCreate() {
        Log.i(TAG, "onCreate")
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        initializeLocationManager()
        mLocationListener = LocationListener(LocationManager.GPS_PROVIDER)
        // One receiver is registered for eight actions; the single unregisterReceiver call in
        // onDestroy removes it from all of them.
        localBroadcastManager?.registerReceiver(broadCastReceiver, IntentFilter("tt_broadcast_statue_wants_to_call"))
        localBroadcastManager?.registerReceiver(broadCastReceiver, IntentFilter("tt_broadcast_statue_calling"))
        localBroadcastManager?.registerReceiver(broadCastReceiver, IntentFilter("tt_broadcast_statue_calling_forced"))
        localBroadcastManager?.registerReceiver(broadCastReceiver, IntentFilter("tt_broadcast_user_busy"))
        localBroadcastManager?.registerReceiver(broadCastReceiver, IntentFilter("tt_broadcast_user_available"))
        localBroadcastManager?.registerReceiver(broadCastReceiver, IntentFilter("tt_broadcast_call_started"))
        localBroadcastManager?.registerReceiver(broadCastReceiver, IntentFilter("tt_broadcast_call_ended"))
        localBroadcastManager?.registerReceiver(broadCastReceiver, IntentFilter("tt_broadcast_call_rejected"))
        // Runs the service in the foreground from creation onward, with the notification built
        // below.
        startForeground(12345678, getNotification())
    }

    override fun onDestroy() {
        super.onDestroy()
        localBroadcastManager?.unregisterReceiver(broadCastReceiver)
        stopTracking()
    }

    val broadCastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Defaults to -1 when the extra is missing; it is null only when the intent itself is
            // null.
            val statue_id: Int? = intent?.getIntExtra("statueId", -1)
            // Registered actions that are not matched here are received and have no effect.
            when (intent?.action) {
                "tt_broadcast_user_busy" -> UserBusy()
                "tt_broadcast_call_started" -> CallStarted(statue_id)
                "tt_broadcast_user_available" -> UserAvailable()
                "tt_broadcast_call_ended" -> CallEnded(statue_id)
                "tt_broadcast_call_rejected" -> CallRejected(statue_id)
            }
        }
    }

    /**
     * Stops GPS updates; the flag also blocks statue selection if a fix still arrives.
     */
    fun UserBusy() {
        userBusy = true
        stopTracking()
    }

    fun UserAvailable() {
        userBusy = false
        startTracking()
    }

    /**
     * Stops updates and removes the foreground notification when the app's task is removed, but
     * does not stop the service itself.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        stopTracking()
        stopForeground(true)
    }

    private fun getNotification(): Notification {
        // From Android O on, a notification needs its channel to exist, so the channel is created,
        // or created again under the same id, before each build.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelName = getString(R.string.notification_title)
            val channelDescription = getString(R.string.notification_text)
            val channel = NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = channelDescription
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            Notification.Builder(applicationContext, CHANNEL_ID).setAutoCancel(true).build()
        } else {
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setContentTitle(getString(R.string.notification_title))
                .setContentText(getString(R.string.notification_text))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build()
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }


    /**
     * Treats the app as in front when its process importance is foreground or visible; any lower
     * importance lets a statue call raise a system notification.
     */
    fun isForegrounded(): Boolean {
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcessInfo)
        return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // The system will not recreate this service after killing it.
        return START_NOT_STICKY
    }

    fun CallStarted(statue_id: Int?) {
        stopTracking()
    }

    fun CallEnded(statue_id: Int?) {
        startTracking()
    }

    fun CallRejected(statue_id: Int?) {
        // Only ids below Statues.size that already have a counter can be marked. The 10000 mark
        // lasts until the next accepted fix outside the statue's region resets the counter to 0.
        if (statue_id != null && statue_id < Constants.Statues.size && statuesProximity.keys.contains(statue_id)) {
            statuesProximity.put(statue_id, 10000)
        }
    }

    private fun initializeLocationManager() {
        if (mLocationManager == null) {
            mLocationManager = applicationContext
                .getSystemService(Context.LOCATION_SERVICE) as LocationManager
        }
    }

    /**
     * Requests GPS updates every LOCATION_INTERVAL ms or LOCATION_DISTANCE meters.
     * Missing permission or provider is ignored.
     */
    fun startTracking() {
        try {
            // Without location permission this throws SecurityException, and an unavailable
            // provider throws IllegalArgumentException; both are swallowed, so tracking silently
            // does not start.
            mLocationManager!!.requestLocationUpdates(
                LocationManager.GPS_PROVIDER,
                LOCATION_INTERVAL.toLong(),
                LOCATION_DISTANCE, mLocationListener
            )
        } catch (ex: SecurityException) {
        } catch (ex: IllegalArgumentException) {
        }
    }

    /**
     * Removes the location listener; failures are logged and ignored.
     */
    fun stopTracking() {
        // Guards the case where the manager was never obtained.
        if (mLocationManager != null) {
            try {
                mLocationManager!!.removeUpdates(mLocationListener)
            } catch (ex: Exception) {
                Log.i(TAG, "fail to remove location listners, ignore", ex)
            }
        }
    }

    private inner class LocationListener(provider: String) :
        android.location.LocationListener {
        /**
         * Starts as an empty Location rather than null, with time 0 and accuracy 0. For example,
         * the first real fix has a timeDelta of its whole epoch time, far above TWO_MINUTES, so
         * isBetterLocation accepts it.
         */
        private var mLastLocation: Location?
         private var lastLocation: Location? = null
        private val TAG = "LocationListener"

        init {
            mLastLocation = Location(provider)
        }

        override fun onLocationChanged(location: Location) {
            // This broadcast goes out for every fix, before any filtering.
            var locationIntent: Intent = Intent("tt_broadcast_location_changed")
            locationIntent.putExtra("latitude", location.latitude)
            locationIntent.putExtra("longitude", location.longitude)
            localBroadcastManager?.sendBroadcast(locationIntent)
            // A rejected fix returns here, so the proximity counters and statue selection only see
            // accepted fixes.
            if (isBetterLocation(location, mLastLocation) == false)
                return
            else {
                Singletons.userLocation.currentLocation = location
                // The "good" broadcast needs a fresh, accurate fix; this test does not affect
                // statue selection.
                if (isAGood(location)) {
                    locationIntent = Intent("tt_broadcast_location_changed_good")
                    locationIntent.putExtra("latitude", location.latitude)
                    locationIntent.putExtra("longitude", location.longitude)
                    localBroadcastManager?.sendBroadcast(locationIntent)
                }
                mLastLocation = location
            }

            // Each accepted fix inside a region adds 1 to that statue's counter and each fix
            // outside resets it to 0. For example, inside, inside, outside gives 1, 2, 0; a 10000
            // mark grows to 10001 and stays blocked until the user leaves.
            for (statue in Constants.Statues) {
                if (statuesProximity.get(statue.id) == null) {
                    statuesProximity.put(statue.id, 0)
                }

                if (Singletons.userLocation.regionContainsLocation(statue.id, location)) {
                    statuesProximity.put(statue.id, statuesProximity.get(statue.id)!! + 1)
                } else {
                    statuesProximity.put(statue.id, 0)
                }
                print("Proximity from ${statue.id}: ${statuesProximity.get(statue.id)}")
            }

            // Checked after the counters so that they keep tracking presence while the user is
            // busy.
            if (userBusy)
                return

            var possibleStatues = arrayListOf<Int>()
            for (statue in Constants.Statues) {
                val statueId = statue.id
                val contains = Singletons.userLocation.regionContainsLocation(statueId, location)
                // A statue whose call is already queued is skipped before its timing stats are
                // read.
                if (contains && !Singletons.userStats.isCallInQueue(statueId)) {
                    val lastAnswered =
                        Singletons.userStats.getStatOf(statueId, "lastCallAnswered") as? Long
                    var minutesSinceAnswered: Int? = null
                    if (lastAnswered != null)
                        minutesSinceAnswered =
                            ((System.currentTimeMillis() - lastAnswered)/1000.0/60.0).toInt()

                    val lastRejected =
                        Singletons.userStats.getStatOf(statueId, "lastCallRejected") as? Long
                    var minutesSinceRejected: Int? = null
                    if (lastRejected != null)
                        minutesSinceRejected =
                            ((System.currentTimeMillis() - lastRejected)/1000.0/60.0).toInt()

                    val lastCompleted =
                        Singletons.userStats.getStatOf(statueId, "lastCallCompleted") as? Long
                    var minutesSinceCompleted: Int? = null
                    if (lastCompleted != null)
                        minutesSinceCompleted =
                            ((System.currentTimeMillis() - lastCompleted)/1000.0/60.0).toInt()

                    // Minutes are truncated, so a call answered 7.9 minutes ago counts as 7 and
                    // still blocks. A candidate must not carry the 10000 mark of a statue that
                    // already called, and needs at least 8 minutes since an answer, 3 since a
                    // rejection and 15 since a completion; a missing stat never blocks.
                    if (statuesProximity.get(statueId)!! < 10000 &&
                        (minutesSinceAnswered == null || minutesSinceAnswered >= Constants.minutesMinDelayFromSequentCallsIfNotCallCompleted) &&
                        (minutesSinceRejected == null || minutesSinceRejected >= Constants.minutesMinDelayFromSequentCallsIfRejected) &&
                        (minutesSinceCompleted == null || minutesSinceCompleted >= Constants.minutesMinDelayFromSequentCallsIfCallCompleted)
                        ) {
                        possibleStatues.add(statueId)
                    }
                }
            }

            if (possibleStatues.size > 0) {
                // distanceBetween writes the distance in meters into index 0 of this array.
                val results = FloatArray(10)
                var closestIndex: Int
                var closestDistance: Float

                if (possibleStatues.size > 1) {
                    // When more than one statue qualifies, every candidate id is broadcast before
                    // the closest one is chosen.
                    var statuesIntent: Intent = Intent("tt_broadcast_statues_wants_to_call")
                    statuesIntent.putExtra("statues", ArrayList(possibleStatues))
                    localBroadcastManager?.sendBroadcast(statuesIntent)
                    // Statue ids are used directly as indices into Constants.Statues, so this
                    // relies on each statue's id matching its position.
                    closestIndex = possibleStatues.get(0)
                    var closestStatue = Constants.Statues.get(closestIndex)
                    Location.distanceBetween(location.latitude, location.longitude,
                        closestStatue.coordinate.latitude, closestStatue.coordinate.longitude, results)
                    closestDistance = results[0]
                    results[0] = Float.MAX_VALUE

                    // The strict comparison keeps the earlier candidate on a tie. For example,
                    // candidates [2, 5] at 80 m and 30 m give closestIndex 5.
                    for (candidateId in possibleStatues) {
                        Location.distanceBetween(location.latitude, location.longitude,
                            Constants.Statues.get(candidateId).coordinate.latitude, Constants.Statues.get(candidateId).coordinate.longitude,
                            results)
                        if (closestDistance > results[0]) { closestDistance = results[0]; closestIndex = candidateId; }
                        results[0] = Float.MAX_VALUE
                    }
                } else
                    closestIndex = possibleStatues.get(0)

                // The 10000 mark stops the same statue from being chosen again on later fixes
                // while the user stays in its region.
                statuesProximity.put(closestIndex, 10000)
                currentStatue = Constants.Statues[closestIndex]
                var callingIntent = Intent("tt_broadcast_statue_calling")
                callingIntent.putExtra("statueId", closestIndex)
                localBroadcastManager?.sendBroadcast(callingIntent)

                // A system notification is raised only if notifications are permitted and the app
                // is not in front; the calling broadcast above is sent either way.
                if (Singletons.userPreferences.areNotificationsPermitted(application.applicationContext)
                        && !isForegrounded() && Constants.Statues[closestIndex].id < Constants.Statues.size) {
                    val statue = Constants.Statues[closestIndex]
                    Singletons.utils.emitNotification(applicationContext,
                        getString(statue.name) + " " + getString(R.string.statue_notification_title),
                        getString(R.string.statue_notification_content) + " " + getString(statue.name))
                }
            }
        }


        /**
         * These three callbacks only log and do not change tracking or state.
         */
        override fun onProviderDisabled(provider: String) {
            Log.e(TAG, "onProviderDisabled: $provider")
        }

        override fun onProviderEnabled(provider: String) {
            Log.e(TAG, "onProviderEnabled: $provider")
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            Log.e(TAG, "onStatusChanged: $status")
        }
    }

    inner class LocationServiceBinder : Binder() {
        /**
         * Lets a bound client call the service's public methods, such as startTracking and
         * evaluateAccuracy.
         */
        fun getService(): BackgroundLocationService {
            return this@BackgroundLocationService
        }
    }

    /**
     * Maps accuracy in meters to bands 0 to 3 and stores the band in userLocation. Boundaries go
     * to the lower band because the first match wins: 10 gives 0, 25 gives 1, 40 gives 1, 200
     * gives 2. A negative or NaN value gives -1.
     */
    fun evaluateAccuracy(accuracy: Float) {
        val nowAccuracy =
            when (accuracy) {
                in 0f..10f -> 0
                in 10f..40f -> 1
                in 40f..200f -> 2
                in 200f..Float.MAX_VALUE -> 3
                else -> -1
            }

        Singletons.userLocation.userAccuracy = nowAccuracy

        // The broadcast fires only when the band changes, not on every fix.
        if (nowAccuracy != currentAccuracy) {
            currentAccuracy = nowAccuracy
            val intent = Intent("tt_accuracy_changed")
            intent.putExtra("accuracy", currentAccuracy)
            localBroadcastManager?.sendBroadcast(intent)
        }
    }

    /**
     * Every call first updates the accuracy band for the new fix, whether or not the fix is then
     * accepted.
     */
    fun isBetterLocation(location: Location, currentBestLocation: Location?): Boolean {

        evaluateAccuracy(location.accuracy)

        if (currentBestLocation == null) {
            // A new location is always better than no location
            return true
        }

        // Check whether the new location fix is newer or older
        val timeDelta = location.time - currentBestLocation.time
        val isSignificantlyNewer = timeDelta > TWO_MINUTES
        val isSignificantlyOlder = timeDelta < -TWO_MINUTES
        val isNewer = timeDelta > 0

        if (isSignificantlyNewer) {
            return true
            // If the new location is more than two minutes older, it must be worse
        } else if (isSignificantlyOlder) {
            return false
        }

        // Check whether the new location fix is more or less accurate
        val accuracyDelta = (location.accuracy - currentBestLocation.accuracy)
        val isLessAccurate = accuracyDelta > 0f
        val isMoreAccurate = accuracyDelta < 0f
        // For example, a previous fix from 30 s earlier at 20 m and a new fix at 150 m from the
        // same provider give a delta of 130. That is less accurate but not by more than 200, so
        // the fix is accepted; at 250 m the delta is 230 and it is rejected.
        val isSignificantlyLessAccurate = accuracyDelta > 200f

        // Check if the old and new location are from the same provider
        val isFromSameProvider = location.provider == currentBestLocation.provider

        // Determine location quality using a combination of timeliness and accuracy
        return (isMoreAccurate
                || isNewer && !isLessAccurate || isNewer && !isSignificantlyLessAccurate && isFromSameProvider)
    }

    fun isAGood(location: Location): Boolean {
        // Ages the fix on the monotonic elapsed-realtime clock; dividing by 1000000 turns
        // nanoseconds into milliseconds, so a fix 6 s old gives 6000 > 5000 and fails.
        val elapsedNanos = (SystemClock.elapsedRealtimeNanos() - location.elapsedRealtimeNanos).toDouble()
        if (elapsedNanos / 1000000 > FIVE_SECONDS) {
            print("Locaiton is old.")
            return false 
        } else if (!location.hasAccuracy() || location.accuracy < 0) {
            print("Latitidue and longitude values are invalid.")
            return false
        } else if (location.accuracy > Constants.minimumAccuracyInMeters) {
            print("Accuracy is too low.")
            return false
        }
        print("Location quality is good enough.")
        return true
    }
}
