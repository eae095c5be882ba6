/*
 * Turns events from the app's local broadcast bus about statue calls, quizzes, paths and credit
 * clicks into Firebase Analytics events. onCreate gets the analytics instance and registers one
 * receiver for eight actions, and onDestroy unregisters it. The receiver reads an int "statueId"
 * extra, and in most branches it checks that value against the bounds of Constants.Statues before
 * logging the id and the statue's resolved name. Bound clients reach the running instance through
 * AnalyticsServiceBinder.
 */
package digital.diapason.echo.talkingteens

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsService: Service() {

    /**
     * Created once per service instance, so every client that binds gets the same binder and,
     * through it, this service.
     */
    private val binder = AnalyticsServiceBinder()

    private val TAG = "AnalyticsService"

    private var statuesVisits = mutableMapOf<Int, Any>()
    var userBusy = false

    private var localBroadcastManager: LocalBroadcastManager? = null

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY
    }

    override fun onCreate() {
        Log.i(TAG, "onCreate")

        // onCreate runs before any broadcast can reach the receiver, so the lateinit field is set
        // before onReceive reads it.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        localBroadcastManager = LocalBroadcastManager.getInstance(this)
        // The same receiver is registered once per action, and the when block in onReceive tells
        // them apart by intent action.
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
            broadCastReceiver, IntentFilter("tt_broadcast_call_rejected")
        )
        localBroadcastManager?.registerReceiver(
            broadCastReceiver, IntentFilter("tt_quiz_completed")
        )
        localBroadcastManager?.registerReceiver(
            broadCastReceiver, IntentFilter("tt_path_status_changed")
        )
        localBroadcastManager?.registerReceiver(
            broadCastReceiver, IntentFilter("tt_clicked_credits")
        )

    }

    val broadCastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            // getIntExtra gives -1 when the extra is absent, so statueId is null only when the
            // intent itself is null; branches without a statue ignore it.
            val statueId = intent?.getIntExtra("statueId", -1)

            when (intent?.action) {
                "tt_broadcast_statue_wants_to_call" -> {
                    // The range check keeps the Constants.Statues index in bounds; for example, -1
                    // or an id equal to the list size logs nothing.
                    if (statueId != null && statueId >= 0 && statueId < Constants.Statues.size) {

                        val bundle = Bundle()
                        bundle.putString("statueId", statueId.toString())
                        bundle.putString("statueName", resources.getString(Constants.Statues[statueId].name))

                        firebaseAnalytics.logEvent("CallReceived", bundle)
                    }
                }
                "tt_broadcast_call_listened" -> {
                    if (statueId != null && statueId >= 0 && statueId < Constants.Statues.size) {

                        val bundle = Bundle()
                        bundle.putString("statueId", statueId.toString())
                        bundle.putString("statueName", resources.getString(Constants.Statues[statueId].name))

                        firebaseAnalytics.logEvent("CallListened", bundle)
                    }
                }
                "tt_broadcast_call_rejected" -> {
                    if (statueId != null && statueId >= 0 && statueId < Constants.Statues.size) {

                        val bundle = Bundle()
                        bundle.putString("statueId", statueId.toString())
                        bundle.putString("statueName", resources.getString(Constants.Statues[statueId].name))

                        firebaseAnalytics.logEvent("CallRejected", bundle)
                    }
                }
                "tt_broadcast_statue_calling_forced" -> {
                    // A forced call is logged under the same CallReceived name as an ordinary
                    // incoming call, so analytics does not tell the two apart.
                    if (statueId != null && statueId >= 0 && statueId < Constants.Statues.size) {

                        val bundle = Bundle()
                        bundle.putString("statueId", statueId.toString())
                        bundle.putString("statueName", resources.getString(Constants.Statues[statueId].name))

                        firebaseAnalytics.logEvent("CallReceived", bundle)
                    }
                }
                "tt_quiz_completed" -> {
                    if (statueId != null && statueId >= 0 && statueId < Constants.Statues.size) {

                        val bundle = Bundle()
                        bundle.putString("statueId", statueId.toString())
                        bundle.putString("statueName", resources.getString(Constants.Statues[statueId].name))

                        firebaseAnalytics.logEvent("QuizCompleted", bundle)
                    }
                }
                "tt_clicked_credits" -> {
                    val link = intent.getStringExtra("link") as String

                    val bundle = Bundle()
                    // The link string goes through unchanged as the event's only parameter.
                    bundle.putString("link", link)

                    firebaseAnalytics.logEvent("ClickedCredits", bundle)
                }
                "tt_path_status_changed" -> {

                    // Status changes are logged only once userStats reports the path completed;
                    // every other change returns here.
                    if (!Singletons.userStats.isPathCompleted()) {
                        return
                    }

                    // Only log when a path type is known
                    Singletons.userStats.pathInProgressType() as? String ?: return

                    val bundle = Bundle()
                    bundle.putString("pathType", Singletons.userStats.pathInProgressType() as String)
                    // This branch indexes Constants.Statues with no bounds check, so senders of
                    // this action must include a valid statueId.
                    bundle.putString("statueName", resources.getString(Constants.Statues[statueId!!].name))

                    firebaseAnalytics.logEvent("PathCompleted", bundle)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // One unregister call removes the receiver from all eight action filters it was registered
        // with.
        localBroadcastManager?.unregisterReceiver(broadCastReceiver)
    }

    inner class AnalyticsServiceBinder: Binder() {

        /**
         * Returns the outer service instance so a client bound in the same process can call its
         * members directly.
         */
        fun getService(): AnalyticsService = this@AnalyticsService

    }
}
