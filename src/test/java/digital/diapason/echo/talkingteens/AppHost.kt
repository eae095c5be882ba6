package digital.diapason.echo.talkingteens

import android.Manifest
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * The host's part of starting the app under Robolectric, as Android does it: the launcher
 * activity, the services MainActivity starts and binds (created here and handed to bindService
 * through the binder each one returns), and the main looper's clock.
 */
object AppHost {
    val app get() = RuntimeEnvironment.getApplication()

    lateinit var locationService: BackgroundLocationService
    lateinit var userStatsService: UserStatsService
    lateinit var analyticsService: AnalyticsService
    lateinit var splash: SplashActivity

    fun idle(millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    /**
     * Forgets what an earlier run left in the process-wide singletons, as a new process would:
     * Robolectric keeps statics between tests, LocalBroadcastManager's receivers among them.
     */
    fun resetProcess() {
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        Singletons.userStats.callQueue.clear()
        Singletons.userStats.callQueueForced.clear()
        Singletons.userStats.setProperty("pathInProgress", null)
        Singletons.userStats.resetStats()
        Singletons.userLocation.currentLocation = null
        Singletons.userLocation.userAccuracy = -1
    }

    private fun <T : Service> host(service: T): T {
        val intent = Intent(app, service.javaClass)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(app, service.javaClass), service.onBind(intent)
        )
        return service
    }

    /** The text of the view laid out just before [view] in its parent: the label that heads it. */
    fun labelOf(view: View) = (view.parent as ViewGroup).let { (it.getChildAt(it.indexOfChild(view) - 1) as TextView).text.toString() }

    /** Launches SplashActivity, lets its timers run and opens the MainActivity it starts. */
    fun start(grantLocation: Boolean = true): ActivityController<MainActivity> {
        resetProcess()
        if (grantLocation) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        }
        locationService = host(Robolectric.buildService(BackgroundLocationService::class.java).create().get())
        userStatsService = host(Robolectric.buildService(UserStatsService::class.java).create().get())
        analyticsService = host(Robolectric.buildService(AnalyticsService::class.java).create().get())

        splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle(3000)
        val next = shadowOf(splash).nextStartedActivity
        check(next.component?.className == MainActivity::class.java.name) { "splash opened $next" }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        idle()
        return main
    }
}
