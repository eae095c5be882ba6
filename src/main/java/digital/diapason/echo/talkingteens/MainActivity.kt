/*
 * Hosts the app's navigation graph, a toolbar and an end-side drawer, and routes screen changes
 * for the statue lists, QR scans and incoming statue calls. onCreate starts and binds three
 * services through one ServiceConnection. Only the location service's binder is kept; once it
 * connects, the fine-location permission is checked or requested, and tracking starts once the
 * permission is granted. Other parts of the app are reached by local broadcasts: it listens for
 * statue-call requests and sends queue, forced-call and filter-index broadcasts. Each
 * list-selection callback navigates with the chosen statue's id under "statue_id".
 */
package digital.diapason.echo.talkingteens

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ShareActionProvider
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.core.view.MenuItemCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import androidx.navigation.findNavController
import androidx.navigation.ui.NavigationUI

import com.google.zxing.integration.android.IntentIntegrator

/**
 * The three list-fragment listener interfaces let those fragments hand a tapped statue back here,
 * so the choice of destination screen is made in one place.
 */
class MainActivity : AppCompatActivity(),
    FragmentListenerInterface,
    ComicsTableFragment.OnComicsListFragmentInteractionListener,
    QuizListFragment.OnQuizListFragmentInteractionListener,
    StatuesTableFragment.OnStatueListFragmentInteractionListener {

    private var shareActionProvider : ShareActionProvider? = null
    /**
     * Assigned in onCreate, so the click handlers and showMenu must not run before it.
     */
    private lateinit var drawerLayout : DrawerLayout

    /**
     * The unused View parameter gives these handlers the signature a layout onClick attribute
     * needs.
     */
    fun clickedShare(view: View) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_talking_teens_action_subj))
            // The package name is joined straight onto the resource text with no separator.
            putExtra(Intent.EXTRA_TEXT, getString(R.string.share_talking_teens_action_cont) + packageName)
            type = "text/plain"
        }

        // A chooser makes the share-target picker appear every time instead of opening a
        // remembered default app.
        val shareIntent = Intent.createChooser(sendIntent, resources.getString(R.string.share_talking_teens_action_title))
        startActivity(shareIntent)

        drawerLayout.closeDrawer(GravityCompat.END)
    }

    fun clickedOptions(view: View) {
        Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.optionsFragment)

        drawerLayout.closeDrawer(GravityCompat.END)
    }

    fun clickedCredits(view: View) {
        Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.creditsFragment)

        drawerLayout.closeDrawer(GravityCompat.END)
    }

    /**
     * Opens the same end-side drawer that the click handlers close.
     */
    fun showMenu() {
        drawerLayout.openDrawer(GravityCompat.END)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The up arrow goes through onBackPressed, so the block on the statue-call screen applies
        // to it too.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed(); }
        val navController = findNavController(R.id.nav_host_fragment)
        NavigationUI.setupActionBarWithNavController(this, navController)
        drawerLayout = findViewById(R.id.drawer_layout)

        Singletons.userStats.initStats(applicationContext);

        var serviceIntent = Intent(application, BackgroundLocationService::class.java)
        // The service is started before it is bound, so it can keep running after unbinding.
        // BIND_IMPORTANT is passed without BIND_AUTO_CREATE, so this binding depends on that start
        // to create the service.
        application.startService(serviceIntent)
        application.bindService(serviceIntent, serviceConnection, Context.BIND_IMPORTANT)

        // Registered here and unregistered in onDestroy, so call requests are handled for the
        // activity's whole life, including while it is paused.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadCastReceiver,
            IntentFilter("tt_broadcast_statue_wants_to_call"));

        var userStatsIntent = Intent(application, UserStatsService::class.java)
        application.startService(userStatsIntent)
        // The same connection object is reused for every service, which is why onServiceConnected
        // filters by class name.
        application.bindService(userStatsIntent, serviceConnection, Context.BIND_AUTO_CREATE)

        Log.d("tt_debug_tag", "Starting Analytics service");
        var analyticsIntent = Intent(application, AnalyticsService::class.java)
        application.startService(analyticsIntent)
        application.bindService(analyticsIntent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Non-null only between the location service connecting and disconnecting.
     */
    var gpsService: BackgroundLocationService? = null
    /**
     * True after startService and false after stopService.
     */
    var mTracking: Boolean = false

    private val serviceConnection = object : ServiceConnection {

        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            val name = className.className;

            // The class-name check must come before the cast, because binders from the other two
            // services would fail it.
            if (name.endsWith("BackgroundLocationService")) {
                gpsService = (service as BackgroundLocationService.LocationServiceBinder).getService()
                // A granted permission starts tracking at once; otherwise
                // onRequestPermissionsResult starts it after a grant.
                if (!checkPermissions()) {
                    requestPermissions()
                } else {
                    startService()
                }
            }
        }

        // Android calls this only when the service is lost unexpectedly, not on unbind. Clearing
        // the field makes the permission result skip startService.
        override fun onServiceDisconnected(className: ComponentName) {
            if (className.className.endsWith("BackgroundLocationService")) {
                gpsService = null
            }
        }
    }

    val broadCastReceiver : BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if(intent != null) {
                // A missing extra gives -1, which is passed on unchanged to the call screen.
                val statueId = intent.getIntExtra("statueId", -1);
                when(intent.getAction()) {
                    "tt_broadcast_statue_wants_to_call" -> statueWantsToCall(statueId);
                }
            }
        }
    }

    fun showActionbar(value: Boolean) {
        if(value) {
            supportActionBar?.show()
            findViewById<Toolbar>(R.id.toolbar).visibility = View.VISIBLE
        } else {
            supportActionBar?.hide()
            findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
        }

    }

    override fun onBackPressed() {
        // With no current destination, curId is null and the default back handling runs.
        val curDest = findNavController(R.id.nav_host_fragment).currentDestination
        val curId = curDest?.id

        // back navigation is blocked while a statue call is shown
        if (curId != null && curId.equals(R.id.statueCallFragment)) {

        } else {
            super.onBackPressed()
        }
    }

    companion object {
        private const val TAG = "LocationProvider"
        /**
         * Matched in onRequestPermissionsResult to recognize the answer to this activity's
         * location request.
         */
        private const val REQUEST_PERMISSIONS_REQUEST_CODE = 34
    }

    /**
     * The toast is shown only when the current layout contains content_frame.
     */
    private fun showMessage(text: String) {
        val container = findViewById<View>(R.id.content_frame)
        if (container != null) {
            Toast.makeText(this, text, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The listener receives the root content view. The rationale path therefore requests the
     * permission right after the message, without waiting for the user.
     */
    private fun showSnackbar(mainTextStringId: Int, actionStringId: Int, listener: View.OnClickListener) {
        Toast.makeText(this, getString(mainTextStringId), Toast.LENGTH_LONG).show()
        // A toast has no action button, so its action follows the message.
        listener.onClick(findViewById(android.R.id.content))
    }

    private fun checkPermissions(): Boolean {
        val permissionState = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
        return permissionState == PackageManager.PERMISSION_GRANTED
    }

    private fun startLocationPermissionRequest() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_PERMISSIONS_REQUEST_CODE)
    }


    private fun requestPermissions() {
        // Android returns true when the user denied before without choosing not to be asked again.
        // Both branches end in the same request.
        val shouldProvideRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION
        )

        if (shouldProvideRationale) {
            Log.i(TAG, "Displaying permission rationale to provide additional context.")
            showSnackbar(R.string.permission_rationale, android.R.string.ok, View.OnClickListener {
                    startLocationPermissionRequest()
                })
        } else {
            Log.i(TAG, "Requesting permission")
            startLocationPermissionRequest()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Log.i(TAG, "onRequestPermissionResult")
        // Results for any other request code are ignored.
        if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
            when {
                grantResults.isEmpty() -> {
                    Log.i(TAG, "User interaction was cancelled.")
                }
                // Only the first result is read because a single permission is requested. A denial
                // does nothing, so tracking stays off; a grant before the location service is bound
                // leaves the start to onServiceConnected.
                grantResults[0] == PackageManager.PERMISSION_GRANTED && gpsService != null -> {
                    startService()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so whichever receiver listens for this action gets a chance to
        // handle queued work when the screen returns.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("tt_broadcast_process_queue"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Returns null when the request code is not the scanner's, so unrelated results go to
        // super.
        val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            // Null contents means the scan was cancelled.
            if(result.contents != null) {
                for(statue in Constants.Statues) {
                    // A match is a substring test, so the first statue in list order whose qr
                    // value appears anywhere in the scanned text wins. The return sends only one
                    // call, and a scan matching no statue does nothing.
                    if(result.contents.contains(statue.qr)) {
                        val intent = Intent("tt_broadcast_statue_calling_forced")
                        intent.putExtra("statueId", statue.id)
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                        return
                    }
                }
            } else {
                Log.d("tt_debug_tag","User cancelled");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private fun statueWantsToCall(statueId: Int) {
        val bundle = Bundle()
        // The incoming broadcast uses the key "statueId", but the call screen receives the id as
        // "statue_id".
        bundle.putInt("statue_id", statueId)
        Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.statueCallFragment, bundle);
    }

    /**
     * Despite the name, no Android service is started; this tells the bound location service to
     * track. gpsService must be non-null or !! throws; both callers here ensure this.
     */
    fun startService() {
        gpsService!!.startTracking()
        mTracking = true
    }


    fun stopService() {
        gpsService!!.stopTracking()
        mTracking = false
    }

    override fun onStart() {
        super.onStart()
    }

    //creating action bar menu
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.android_action_bar_filter_menu, menu)

        //adding spinner filter menu
        val item: MenuItem? = menu?.findItem(R.id.spinner_filter)
        // The safe cast yields null for a missing item or a non-spinner view, and the ?. calls
        // below are then skipped.
        val spinnerFilter: AppCompatSpinner? = MenuItemCompat.getActionView(item) as? AppCompatSpinner

        // Spinner list
        val spinnerList = mutableListOf(getString(R.string.all_categories), *Constants.categories.map {
            getString(it)}.toTypedArray())

        val spinnerAdapter = FilterArrayAdapter(this, spinnerList)
        spinnerFilter?.setAdapter(spinnerAdapter);

        spinnerFilter?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, pos: Int, id: Long) {
                // The raw position is broadcast. A spinner also reports its initial selection
                // after layout, so listeners get index 0 at startup.
                spinnerAdapter.setSelection(pos)
                val intent = Intent("tt_filter_index_changed")
                intent.putExtra("index", pos);
                LocalBroadcastManager.getInstance(this@MainActivity).sendBroadcast(intent)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        })

        // Returning true is what makes the menu display.
        return true;
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // handle button activities
        return when (item.itemId) {
            R.id.action_info_paths -> {
                Singletons.utils.showDialog(this, R.string.dialog_paths_info)
                true;
            }
            R.id.action_show_on_maps -> {
                    // Returning false leaves this item to other handlers, such as a fragment's own
                    // onOptionsItemSelected.
                    false;
            }
            else -> {
                // If we got here, the user's action was not recognized.
                // Invoke the superclass to handle it.
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onQuizListFragmentInteractionListener(item: statue?) {
        // A null item is ignored, and navigation does not happen.
        if (item != null) {
            val bundle = Bundle()
            bundle.putInt("statue_id", item.id)
            Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.statueQuizFragment, bundle);
        }
    }

    override fun onStatueListFragmentInteraction(item: statue?) {
        if(item != null) {
            val bundle = Bundle()
            bundle.putInt("statue_id", item.id)
            // Only the statue-list path asks the detail screen to show a map link.
            bundle.putBoolean("show_map_link", true)
            Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.statueDetailFragment, bundle);
        }
    }

    override fun onComicsListFragmentInteraction(item: statue?) {
        if(item != null) {
            val bundle = Bundle()
            bundle.putInt("statue_id", item.id)
            Navigation.findNavController(this, R.id.nav_host_fragment).navigate(R.id.comicsDetailFragment, bundle);
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadCastReceiver);
        // One unbind releases all three bindings made with this connection in onCreate.
        application.unbindService(serviceConnection)
    }

    /**
     * Required by FragmentListenerInterface; the activity takes no action when notified.
     */
    override fun onLoaded() {
    }
}
