/*
 * Tracks call events between statues and the user, which arrive as local broadcasts, and records
 * them in Singletons.userStats. It runs as a bound service. onCreate registers one receiver for
 * nine actions, and onReceive reads the "statueId" extra and dispatches to a handler by action.
 * Each handler checks the id against Constants.Statues before it touches any stats. Incoming calls
 * are queued in userStats.callQueue, with a soft or forced flag kept in callQueueForced.
 * processQueue announces at most one queued call, and only when the user is not busy and the app
 * is visible.
 */
package digital.diapason.echo.talkingteens

import android.app.ActivityManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.IBinder
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

class UserStatsService : Service() {
    private var localBroadcastManager : LocalBroadcastManager? = null
    /**
     * Blocks queue processing while true; the busy and available broadcasts set it, including the
     * busy broadcast that processQueue itself sends.
     */
    var userBusy : Boolean = false
    private var statuesVisits:MutableMap<Int, Any> = mutableMapOf()

    // Binder given to clients
    private val binder = UserStatsServiceBinder()
    private val TAG: String = "UserStatsService"


    // Class used for the client Binder; hands out this service instance.
    inner class UserStatsServiceBinder : Binder() {
        /**
         * Returns the enclosing service, so a client bound in the same process can call its
         * methods and read userBusy directly.
         */
        val service : UserStatsService
            get() = this@UserStatsService
    }
    /**
     * Checks if the app is in foreground
     */
    fun isForegrounded(): Boolean {
        val appProcessInfo: ActivityManager.RunningAppProcessInfo = ActivityManager.RunningAppProcessInfo()
        // getMyMemoryState fills this object with the calling process's own state, so no list of
        // running processes has to be searched.
        ActivityManager.getMyMemoryState(appProcessInfo)
        // Visible counts as well as foreground, so a process whose UI is visible but not focused
        // still qualifies.
        return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
            appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
    }

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // The system will not recreate the service after killing it unless new start intents are
        // pending.
        return START_NOT_STICKY
    }

    override fun onCreate() {
        // The service is being created
        Log.i(TAG, "onCreate")
        // All nine filters share one receiver, so each action string here must match a branch in
        // onReceive or that action is silently ignored.
        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        localBroadcastManager?.registerReceiver(
            broadCastReceiver, IntentFilter("tt_broadcast_statue_wants_to_call")
        )
        localBroadcastManager?.registerReceiver(
            broadCastReceiver, IntentFilter("tt_broadcast_statue_calling")
        )
        localBroadcastManager?.registerReceiver(
            broadCastReceiver, IntentFilter("tt_broadcast_statue_calling_forced")
        )
        localBroadcastManager?.registerReceiver(
            broadCastReceiver, IntentFilter("tt_broadcast_call_listened")
        )
        localBroadcastManager?.registerReceiver(
            broadCastReceiver, IntentFilter("tt_broadcast_user_busy")
        )
        localBroadcastManager?.registerReceiver(
            broadCastReceiver, IntentFilter("tt_broadcast_user_available")
        )
        localBroadcastManager?.registerReceiver(
            broadCastReceiver, IntentFilter("tt_broadcast_call_rejected")
        )
        localBroadcastManager?.registerReceiver(
            broadCastReceiver, IntentFilter("tt_broadcast_call_started")
        )
        localBroadcastManager?.registerReceiver(
            broadCastReceiver, IntentFilter("tt_broadcast_process_queue")
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // A single call removes every filter registered for this receiver.
        localBroadcastManager?.unregisterReceiver(broadCastReceiver)
        // The service is no longer used and is being destroyed
    }

    val broadCastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // A missing extra yields -1, so statueId is null only when the intent is null. The -1
            // then fails each handler's range check; for example, the busy broadcast from
            // processQueue carries no id, and UserBusy ignores the id anyway.
            val statueId = intent?.getIntExtra("statueId", -1)
            if (statueId != null) {
                when (intent?.action) {
                    "tt_broadcast_user_busy" -> UserBusy(statueId)
                    "tt_broadcast_user_available" -> UserAvailable(statueId)
                    "tt_broadcast_call_started" -> CallStarted(statueId)
                    "tt_broadcast_call_listened" -> CallListened(statueId)
                    "tt_broadcast_call_rejected" -> CallRejected(statueId)
                    "tt_broadcast_statue_wants_to_call" -> StatueWantsToCall(statueId)
                    "tt_broadcast_statue_calling" -> StatueCalling(statueId)
                    "tt_broadcast_statue_calling_forced" -> StatueCallingForced(statueId)
                    "tt_broadcast_process_queue" -> processQueue()
                }
            }
        }
    }

    fun StatueCalling(statueId: Int?) {
        // Ids must index Constants.Statues: with five statues, only 0 to 4 pass.
        if (statueId != null && statueId < Constants.Statues.size && statueId >= 0) {
            // Duplicates are dropped, so a statue sits in the queue at most once and keeps the
            // flag from its first entry.
            if (!Singletons.userStats.callQueue.contains(statueId!!)) {
                Singletons.userStats.callQueue.add(statueId!!)
                // default is soft forcing; meaning calls will be processed right away if user is in statue's region or later if not
                if (!Singletons.userStats.callQueueForced.keys.contains(statueId!!)) {
                    Singletons.userStats.callQueueForced[statueId!!] = false
                }
            }

            // The queue is drained only when the user is free and the app is visible; otherwise
            // entries wait for a later process_queue broadcast or call.
            if (!userBusy && isForegrounded()) {
                processQueue()
            }
        }
    }

    fun StatueCallingForced(statueId: Int?) {
        if (statueId != null && statueId < Constants.Statues.size && statueId >= 0) {
            if (!Singletons.userStats.callQueue.contains(statueId!!)) {
                Singletons.userStats.callQueue.add(statueId!!)
                // The flag is set only for a newly queued id; an id already queued as soft stays
                // soft.
                Singletons.userStats.callQueueForced[statueId!!] = true
            }
            if (!userBusy && isForegrounded()) {
                processQueue()
            }
        }
    }

    fun StatueWantsToCall(statueId: Int?) {
        if (statueId != null && statueId < Constants.Statues.size && statueId >= 0) {
            val statue = Constants.Statues[statueId]
            // Stats are keyed by the statue's own id, not by the list index the broadcast carries.
            Singletons.userStats.setStatOf(statue.id, "lastCall", System.currentTimeMillis())
            Singletons.userStats.updateCurrentPoints()
        }
    }

    fun CallListened(statueId: Int?) {
        if (statueId != null && statueId < Constants.Statues.size && statueId >= 0) {
            val statue = Constants.Statues[statueId]
            Singletons.userStats.callCompletedFor(statue.id)
            Singletons.userStats.setStatOf(
                statue.id,
                "lastCallCompleted",
                System.currentTimeMillis()
            )
            // Recalculated after the stats above change, so the points include this completed
            // call.
            Singletons.userStats.updateCurrentPoints()
        }
    }

    fun UserBusy(statueId: Int?) {
        // The statue id is ignored; busy state is global, not per statue.
        userBusy = true
    }

    fun UserAvailable(statueId: Int?) {
        userBusy = false
    }

    fun CallRejected(statueId: Int?) {
        if (statueId != null && statueId < Constants.Statues.size && statueId >= 0) {
            val statue = Constants.Statues[statueId]
            Singletons.userStats.setStatOf(
                statue.id,
                "lastCallRejected",
                System.currentTimeMillis()
            )
        }
    }

    fun CallStarted(statueId: Int?) {
        if (statueId != null && statueId < Constants.Statues.size && statueId >= 0) {
            val statue = Constants.Statues[statueId]
            Singletons.userStats.setStatOf(
                statue.id,
                "lastCallAnswered",
                System.currentTimeMillis()
            )
            // Unlike the stat keys above, the path receives the list index rather than statue.id.
            Singletons.userStats.addStatueVisitedToPath(statueId)
        }
    }

    /**
     * Announces the first queued statue whose region the user is in, or whose entry is forced,
     * then empties both the queue and the flag map. For example, with queue [2, 5], where 2 is
     * soft and out of region and 5 is forced, only 5 is announced.
     */
    fun processQueue() {

        if (Singletons.userStats.callQueue.size > 0) {
            for (currentID in Singletons.userStats.callQueue) {
                // if user is in statue region or entry is forced - send call right away
                if (!Singletons.userLocation.amIInRegion(currentID)) {
                    // if entry is not forced and user is not in statue region - skip for now
                    if (!Singletons.userStats.callQueueForced.keys.contains(currentID)) {
                        continue
                    } else {
                        // A key that is present with false is a soft entry, skipped just like a
                        // missing key.
                        if (!Singletons.userStats.callQueueForced[currentID]!!) {
                            continue
                        }
                    }
                }

                // else emit call and break
                localBroadcastManager?.sendBroadcast(Intent("tt_broadcast_user_busy"))
                // This and the busy broadcast above both reach this service's own receiver: busy
                // sets userBusy, and this action runs StatueWantsToCall for currentID.
                val intent = Intent("tt_broadcast_statue_wants_to_call")
                intent.putExtra("statueId", currentID)
                localBroadcastManager?.sendBroadcast(intent)
                // Only one call is announced per pass.
                break
            }

        }
        // Clearing runs whether or not anything was sent, so skipped entries are dropped as well.
        Singletons.userStats.callQueue.clear()
        Singletons.userStats.callQueueForced.clear()
    }
}
