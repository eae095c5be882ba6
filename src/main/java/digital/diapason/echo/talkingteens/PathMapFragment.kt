/*
 * Shows a walking path's statues on a Google map, with markers, a category filter, optional extra
 * pins, a satellite toggle, a GPS accuracy indicator and directions from the user to the next
 * statue. The map is built in initializeMap's asynchronous onMapReady, which also creates the
 * TTMapViewController that every directions call goes through. Local broadcasts and onResume feed
 * location, accuracy, filter and nearest-statue changes into shared fields. updatePath combines
 * those fields and draws the route once, until initialPathShown is cleared again. The filter
 * spinner's positions line up with currentCategories, which onPrepareOptionsMenu fills.
 */
package digital.diapason.echo.talkingteens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PathMapFragment : Fragment(), GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener, SeekBar.OnSeekBarChangeListener, GoogleMap.OnInfoWindowLongClickListener, GoogleMap.OnInfoWindowCloseListener, MapPathListenerInterface{

    /**
     * Read from the "tt_path_type" argument; used as the key into Constants.paths, to pick the
     * toolbar title and to choose the short or full completion message.
     */
    private var pathType : String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    private var currentLocation : LatLng? = null
    /**
     * Index into Constants.Statues of the statue that directions lead to; updatePath does nothing
     * while it is null.
     */
    private var nearestStatue : Int? = null
    /**
     * Gate for updatePath: once a route is drawn it stays false only after onResume or a path
     * status broadcast clears it, so location updates don't redraw the route each time.
     */
    var initialPathShown = false
    /**
     * Set by the receiver when the path becomes completed and consumed by the next onResume, so
     * the congratulations screen opens once when the user comes back to the map.
     */
    var showCompletedMessage = false

    var mMapView: MapView? = null
    private var googleMap: GoogleMap? = null
    /**
     * Selected spinner position: 0 is the "Tutte" entry and dims nothing, while position k > 0
     * selects currentCategories[k - 1].
     */
    private var currentFilter : Int = 0
    private var mapController : TTMapViewController? = null
    /**
     * Parallel to the spinner items minus the leading "Tutte" entry, filled in
     * onPrepareOptionsMenu.
     */
    var currentCategories = mutableListOf<Int>()
    private var satelliteOn = false
    private var pinsOn = false
    /**
     * Kept so initializeMap can remove the markers it added earlier before adding new ones, and so
     * the pins button can remove pins alone.
     */
    private var statuesMarkers = mutableListOf<Marker>()
    private var pinsMarkers = mutableListOf<Marker>()
    /**
     * Runs the delayed location check posted in onResume; onPause clears it.
     */
    private val handler = Handler()

    val broadCastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                when(it.action) {
                    "tt_filter_index_changed" -> {
                        // A missing extra gives -1, which fails the currentFilter > 0 test in
                        // onMapReady, so no marker is dimmed.
                        val newIndex = it.getIntExtra("index", -1)
                        indexChanged(newIndex)
                    }
                    "tt_accuracy_changed" -> {
                        // A missing extra gives -1, which accuracyChanged shows as light gray.
                        val newAccuracy = it.getIntExtra("accuracy", -1)
                        accuracyChanged(newAccuracy)
                    }
                    "tt_path_status_changed" -> {
                        // Clearing the flag lets the next updatePath draw the route again for the
                        // new path state.
                        initialPathShown = false
                        if(Singletons.userStats.isPathCompleted()) showCompletedMessage = true
                    }
                    "tt_nearest_statue_changed" -> {
                        val newStatue = it.getIntExtra("index", -1)
                        // Out-of-range or missing (-1) indices are ignored, leaving the label and
                        // nearestStatue unchanged.
                        if(newStatue < Constants.Statues.size && newStatue >= 0) {
                            val briefDescription = if(Constants.Statues[newStatue].brief_description != null) " (" + Constants.Statues[newStatue].brief_description!! + ")" else ""
                            // Without a view (a screen covers the map) only the statue is kept.
                            val textViewNextStatue = view?.findViewById<TextView>(R.id.textViewPathNextStatue)
                            textViewNextStatue?.text = getString(Constants.Statues[newStatue].name) + briefDescription
                            nearestStatue = newStatue
                           // This sets initialPathShown itself and calls showDirections directly,
                           // so a new nearest statue redraws the route even after updatePath has
                           // already shown one. Before the map is ready, onMapReady's updatePath
                           // draws it.
                           if(currentLocation != null && mapController != null) {
                                initialPathShown = true
                                mapController!!.showDirections(currentLocation!!, nearestStatue!!, requireContext())
                            }
                        }
                    }
                    "tt_broadcast_location_changed_good" -> {

                        // Missing extras default to 0.0, so such a broadcast would place the user
                        // at latitude 0, longitude 0.
                        val latitude = it.getDoubleExtra("latitude", 0.0)
                        val longitude = it.getDoubleExtra("longitude", 0.0)
                        currentLocation = LatLng(latitude, longitude)
                        // Draws the route only if none has been shown since the flag was last
                        // cleared.
                        updatePath()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mMapView?.onResume()
        (activity as? MainActivity)?.showActionbar(true)

        // Brings the GPS icon in line with the accuracy recorded while the fragment was paused.
        accuracyChanged(Singletons.userLocation.userAccuracy)
        initialPathShown = false
        // The old route is removed and the flag cleared, so the next location (from the delayed
        // check or a broadcast) draws a fresh route to the statue chosen by updateNextStatue.
        mapController?.removeCurrentDirections()
        updateNextStatue()
        if(Singletons.userLocation.currentLocation != null) {
            currentLocation  = LatLng(Singletons.userLocation.currentLocation!!.latitude, Singletons.userLocation.currentLocation!!.longitude)
        }

        // Read the location again after a delay and show the path if it is available by then;
        // onPause cancels it
        handler.postDelayed(object : Runnable {
            override fun run() {
                if(Singletons.userLocation.currentLocation != null) {
                    currentLocation  = LatLng(Singletons.userLocation.currentLocation!!.latitude, Singletons.userLocation.currentLocation!!.longitude)
                    updatePath()
                }
            }
        }, 2000)
        // With the path completed there is no next statue to show, so its bottom panel is hidden;
        // onMapReady skips the map padding in the same case.
        if(Singletons.userStats.isPathCompleted()) {
            val nextStatueLayout = requireView().findViewById<ConstraintLayout>(R.id.viewBottomPathNextStatue)
            nextStatueLayout.visibility = View.GONE
        }
        if(showCompletedMessage) {
            showCompletedMessage = false

            val bundle = Bundle()
            // Any pathType other than "short", including null, leads to the full-path message.
            if(pathType == "short") bundle.putString("type", "path_completed_short")
            else bundle.putString("type", "path_completed_full")

            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(R.id.congratsFragment, bundle)
        }
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
        // Removing every callback and message cancels the 2-second runnable if it has not run yet,
        // so it can't touch the fragment after it leaves the screen.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The MapView belongs to the view, so it is destroyed with the view here; onCreateView
        // creates a new one when the fragment returns.
        mMapView?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mMapView?.onLowMemory()
    }

    override fun getPathIndexShown(): Int? {
        return mapController!!.getPathIndexShown()
    }

    /**
     * Unlike updatePath this ignores and leaves initialPathShown as it is, and it does nothing
     * while the location is unknown.
     */
    override fun showDirections(toStatue: Int) {
        if(currentLocation != null) {
            mapController!!.showDirections(currentLocation!!, toStatue, requireContext())
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            pathType =it.getString("tt_path_type")
            param2 = it.getString("param2")
        }
        // Both toggles are restored from saved preferences before the map is first built, so
        // onMapReady and the button backgrounds reflect the last choice.
        pinsOn = Singletons.userPreferences.getOrInitializePinsOn(requireContext())
        satelliteOn = Singletons.userPreferences.getOrInitializeSatelliteOn(requireContext())

        // Registered once per fragment, not per view, so path changes made while another screen
        // covers the map still count. One receiver handles all five actions, and the single
        // unregisterReceiver in onDetach removes every registration.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadCastReceiver, IntentFilter("tt_filter_index_changed"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadCastReceiver, IntentFilter("tt_accuracy_changed"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadCastReceiver, IntentFilter("tt_path_status_changed"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadCastReceiver, IntentFilter("tt_nearest_statue_changed"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(broadCastReceiver, IntentFilter("tt_broadcast_location_changed_good"))
    }

    /**
     * Picks the statue to guide the user to and shows its name, with the brief description in
     * parentheses when present. Once some progress exists the next statue comes from the user
     * stats, and an out-of-range or null result leaves things as they were; with no progress it is
     * the first statue of the path.
     */
    fun updateNextStatue() {
        if(Singletons.userStats.pathPercentCompleted() > 0) {
            val nextStatue = Singletons.userStats.getNextStatueInPath()
            if(nextStatue != null && nextStatue < Constants.Statues.size) {
                val briefDescription = if(Constants.Statues[nextStatue].brief_description != null) " (" + Constants.Statues[nextStatue].brief_description!! + ")" else ""
                val textViewNextStatue = requireView().findViewById<TextView>(R.id.textViewPathNextStatue)
                textViewNextStatue.text = getString(Constants.Statues[nextStatue].name) + briefDescription
                nearestStatue = nextStatue
            }
        } else {
            // The path list for pathType must exist and be non-empty here, or this throws.
            val statuesInPath = Constants.paths[pathType]!!
            nearestStatue = statuesInPath[0]
            val briefDescription = if(Constants.Statues[nearestStatue!!].brief_description != null) " (" + Constants.Statues[nearestStatue!!].brief_description!! + ")" else ""
            val textViewNextStatue = requireView().findViewById<TextView>(R.id.textViewPathNextStatue)
            textViewNextStatue.text = getString(Constants.Statues[nearestStatue!!].name) + briefDescription
        }
    }

    /**
     * Rebuilds every marker: old statue and pin markers are removed at once, then new ones are
     * added when the map is ready. The filter and the pins button call it again to apply their
     * changes.
     */
    fun initializeMap() {
        if(statuesMarkers.size > 0) {
            for(marker in statuesMarkers) {
                marker.remove()
            }
            statuesMarkers.clear()
        }
        if(pinsMarkers.size > 0) {
            for(marker in pinsMarkers) {
                marker.remove()
            }
            pinsMarkers.clear()
        }
        mMapView?.getMapAsync(object : OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap) {

                this@PathMapFragment.googleMap = googleMap
                if(satelliteOn) {
                    this@PathMapFragment.googleMap!!.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
                }
                else this@PathMapFragment.googleMap!!.setMapType(GoogleMap.MAP_TYPE_NORMAL)
                try {
                    this@PathMapFragment.googleMap!!.setMyLocationEnabled(true)
                } catch (ex: SecurityException) {
                    Log.i("path", "exception " + ex.message)
                }
                val builder = LatLngBounds.Builder()
                for(statue in Constants.Statues) {

                    // Only statues of the current path get markers and count toward the camera
                    // bounds.
                    if(!Singletons.userStats.isStatueInPath(statue.id)) continue

                    // Visited statues use the drawable named like their placeholder with "_ok"
                    // appended, for example a placeholder "statue_a" becomes "statue_a_ok".
                    val resImageSource = if(Singletons.userStats.isStatueBeenVisitedInPath(statue.id)) requireContext().resIdByName(statue.map_placeholder + "_ok", "drawable") else requireContext().resIdByName(statue.map_placeholder, "drawable")

                    // The snippet is the first category, in the map's iteration order, whose list
                    // contains the statue; a statue in no category gets an empty snippet.
                    var categoryName = ""
                    for (entry in Constants.statuesToCategories.entries) {
                        val category = entry.key
                        if(entry.value.contains(statue.id)) {
                            categoryName = getString(category)
                            break
                        }
                    }
                    val options = MarkerOptions().position(statue.coordinate).title(getString(statue.name)).snippet(categoryName).icon(
                            BitmapDescriptorFactory.fromResource(resImageSource)
                    )

                    val marker = this@PathMapFragment.googleMap!!.addMarker(options)
                    marker.tag = statue.id
                    statuesMarkers.add(marker)

                    // Example: with currentFilter 2 the category is currentCategories[1]; statues
                    // in it stay opaque and the others drop to 0.3 alpha, and a category missing
                    // from statuesToCategories dims every marker.
                    if(currentFilter > 0 && currentCategories.size > 0 && currentCategories[currentFilter - 1] != null) {
                        if (Constants.statuesToCategories[currentCategories[currentFilter - 1]] != null) {
                            val statuesInCategory = Constants.statuesToCategories[currentCategories[currentFilter - 1]]!!
                            if (statuesInCategory.contains(statue.id)) marker.alpha = 1.0f
                            else marker.alpha = .3f
                        } else marker.alpha = .3f
                    }
                    // Pins are not added to the builder, so the camera frames the path's statues
                    // only.
                    builder.include(options.position)
                }
                if(pinsOn) {
                    for (pin in Constants.Pins) {
                        val options = MarkerOptions().position(pin.coordinate).title(pin.name).icon(
                                BitmapDescriptorFactory.fromBitmap(requireContext().getBitmapFromVectorDrawable(pin.image)))
                        val marker = this@PathMapFragment.googleMap!!.addMarker(options)
                        // A String tag marks pins apart from statue markers, whose tag is the Int
                        // statue id; onInfoWindowClick acts only on Int tags.
                        marker.tag = "simple"
                        pinsMarkers.add(marker)
                    }
                }
                // 100 is the padding in pixels kept between the bounds and the map edges.
                val cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 100)

                googleMap!!.setInfoWindowAdapter(CustomInfoWindowAdapter(requireActivity()))

                googleMap!!.setOnMarkerClickListener(this@PathMapFragment)
                googleMap!!.setOnInfoWindowClickListener(this@PathMapFragment)
                googleMap!!.setOnInfoWindowCloseListener(this@PathMapFragment)
                googleMap!!.setOnInfoWindowLongClickListener(this@PathMapFragment)
                // Enables the map toolbar that appears for a selected marker.
                googleMap!!.uiSettings.isMapToolbarEnabled = true


                // Top 50 dp and bottom 60 dp keep the controls clear of the bars laid over the map
                // while the next-statue panel is shown.
                if(!Singletons.userStats.isPathCompleted()) googleMap!!.setPadding(0, Utils.dpToPx(50, requireContext()), 0, Utils.dpToPx(60, requireContext()))
                val vto = mMapView!!.viewTreeObserver
                if (vto.isAlive) {
                    // Move the camera only once the map view has been laid out
                    mMapView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val vto = mMapView!!.viewTreeObserver
                            // Removed at the first layout so the camera is positioned only once;
                            // newLatLngBounds needs the view's size, which exists only after
                            // layout.
                            vto.removeOnGlobalLayoutListener(this)
                            googleMap.moveCamera(cu)
                        }
                    })
                }
                // mapController exists only after the map is ready. Until then updatePath and the
                // receiver's nearest-statue route do nothing, and getPathIndexShown must not run.
                mapController = TTMapViewController(this@PathMapFragment.googleMap!!)
                // Draws the first route if a location and a target statue arrived before the map
                // was ready.
                updatePath()
            }
        })
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_path_map, container, false)

        pathType?.let {

            when (it) {
                "short" -> {
                    (requireActivity() as AppCompatActivity).supportActionBar!!.setTitle(getString(R.string.path_short_title))
                }
                "full" -> {
                    (requireActivity() as AppCompatActivity).supportActionBar!!.setTitle(getString(R.string.path_full_title))
                }
            }
        }

        mMapView = view.findViewById(R.id.mapView)
        // MapView needs its lifecycle calls forwarded by hand, here and in onResume, onPause,
        // onDestroyView and onLowMemory.
        mMapView?.onCreate(savedInstanceState)
        // Resumed here as well because the map is created after the fragment's own onResume may
        // already have run on a view change.
        mMapView?.onResume()
        try {
            // Initialization failures are only printed, and the map setup goes on.
            MapsInitializer.initialize(requireActivity().applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The map is built while the view is created, so markers load in parallel with the rest of
        // the screen.
        initializeMap()

        return view
    }

    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    /**
     * A yellow background marks the satellite control as on, white as off; updatePinsBackground
     * follows the same rule for pins.
     */
    fun updateSatelliteBackground() {

        if(satelliteOn) {
            requireView().findViewById<FrameLayout>(R.id.layoutMapSatellite).background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_rounded_corners_5_and_shadow_2_yellow)
        } else requireView().findViewById<FrameLayout>(R.id.layoutMapSatellite).background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_rounded_corners_5_and_shadow_2_white)
    }
    fun updatePinsBackground() {

        if(pinsOn) {
            requireView().findViewById<FrameLayout>(R.id.layoutMapPins).background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_rounded_corners_5_and_shadow_2_yellow)
        } else requireView().findViewById<FrameLayout>(R.id.layoutMapPins).background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_rounded_corners_5_and_shadow_2_white)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu?.findItem(R.id.spinner_filter)?.let {
            it.isVisible = true
        }
        menu?.findItem(R.id.action_info_paths)?.let {
            it.isVisible = false
        }
        menu?.findItem(R.id.action_show_on_maps)?.let {
            it.isVisible = false
        }
        // The filter spinner is the action view of the menu item; without a FilterArrayAdapter the
        // categories are not rebuilt.
        val spinnerFilter = MenuItemCompat.getActionView(menu?.findItem(R.id.spinner_filter)) as? AppCompatSpinner
        val filterAdapter = spinnerFilter?.adapter as? FilterArrayAdapter

        filterAdapter?.let {
            val statuesInPath = Constants.paths[pathType]!!
            currentCategories.clear()
            // The first item shows every statue, so spinner position k maps to currentCategories[k
            // - 1]. A category is added once, on its first statue found in the path, keeping
            // categories and currentCategories the same order and length apart from that first
            // item.
            val categories = mutableListOf<String>("Tutte")
            for(category in Constants.categories) {
                for(statueIndex in Constants.statuesToCategories[category]!!) {
                    if(statuesInPath.contains(statueIndex)) {
                        categories.add(getString(category))
                        currentCategories.add(category)
                        break
                    }
                }
            }
            it.updateItems(categories)
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onStart() {
        super.onStart()
        requireView().findViewById<ImageButton>(R.id.imageButtonSatellite).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                satelliteOn = !satelliteOn
                // googleMap is assigned in onMapReady, so a map still loading takes satelliteOn
                // there.
                if(satelliteOn) googleMap?.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
                else googleMap?.setMapType(GoogleMap.MAP_TYPE_NORMAL)

                updateSatelliteBackground()
                Singletons.userPreferences.setSatelliteOn(requireContext(), satelliteOn)
            }
        })
        requireView().findViewById<ImageButton>(R.id.imageButtonPins).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                pinsOn = !pinsOn
                if(pinsOn) {
                    // Turning pins on rebuilds every marker through initializeMap, while turning
                    // them off removes only the pin markers.
                    initializeMap()
                }
                else {
                    for(marker in pinsMarkers) {
                        marker.remove()
                    }
                    pinsMarkers.clear()
                }
                updatePinsBackground()
                Singletons.userPreferences.setPinsOn(requireContext(), pinsOn)
            }
        })
        updateSatelliteBackground()
        updatePinsBackground()
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without this the host would not call onPrepareOptionsMenu for this fragment.
        setHasOptionsMenu(true)
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
        // A single call removes the receiver from all five filters registered in onCreate.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadCastReceiver)
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        // Returning false keeps the map's default reaction to a tap: the camera centers on the
        // marker and its info window opens.
        return false
    }




    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onInfoWindowClick(marker: Marker?) {
        marker?.let {
            val tag = it.tag
            // Only statue markers carry an Int tag; pins, tagged "simple", open nothing.
            if (tag is Int) {
                if(tag >= 0 && tag < Constants.Statues.size) {
                    val bundle = Bundle()
                    bundle.putInt("statue_id", tag)
                    // The detail screen is asked not to show its map link, since the user is
                    // already on the map.
                    bundle.putBoolean("show_map_link", false)
                    Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(R.id.statueDetailFragment, bundle)
                }
            }
        }
    }

    override fun onInfoWindowClose(marker: Marker?) {

    }

    override fun onInfoWindowLongClick(marker: Marker?) {

    }

    /**
     * Draws the route at most once per reset of initialPathShown, and only when the controller,
     * the location and the target statue are all known; until then the call does nothing.
     */
    fun updatePath() {
        if(mapController != null && currentLocation != null && nearestStatue != null && !initialPathShown) {
            initialPathShown = true
            mapController!!.showDirections(currentLocation!!, nearestStatue!!, requireContext())
        }
    }

    private fun indexChanged(index : Int){
        currentFilter = index
        // The map is rebuilt so every marker picks up the new dimming.
        initializeMap()
    }

    private fun accuracyChanged(newAccuracy : Int) {
        // The receiver can fire while the fragment has no view
        if(view?.findViewById<ImageView>(R.id.imageViewGPSMap) == null) return

        // Accuracy levels map to colors: -1 light gray, 0 green, 1 yellow, 2 orange, 3 red; any
        // other value leaves the icon's color as it was.
        when(newAccuracy) {
            -1 -> {
                requireView().findViewById<ImageView>(R.id.imageViewGPSMap).setColorFilter(Color.LTGRAY)

            }
            0 -> {
                requireView().findViewById<ImageView>(R.id.imageViewGPSMap).setColorFilter(Color.GREEN)

            }
            1 -> {
                requireView().findViewById<ImageView>(R.id.imageViewGPSMap).setColorFilter(Color.YELLOW)

            }
            2 -> {
                requireView().findViewById<ImageView>(R.id.imageViewGPSMap).setColorFilter(Color.rgb(0xFF, 0xA5, 0x00))

            }
            3 -> {
                requireView().findViewById<ImageView>(R.id.imageViewGPSMap).setColorFilter(Color.RED)

            }
        }
    }
    /**
     * Implemented by the host when it wants the Uri passed to onButtonPressed; onAttach keeps it
     * only if the context implements it.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                PathMapFragment().apply {
                    arguments = Bundle().apply {
                        putString("param1", param1)
                        putString("param2", param2)
                    }
                }
    }
}
