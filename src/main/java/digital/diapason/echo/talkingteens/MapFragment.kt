/*
 * Shows the statue markers on a Google map, with optional extra pins, a category filter that dims
 * markers, a satellite toggle and directions from the user's location to a clicked statue.
 * onCreateView inflates the layout, forwards lifecycle calls to the MapView, calls initializeMap
 * and registers one local broadcast receiver; that receiver later feeds filter changes, GPS
 * accuracy and location into the fragment. initializeMap removes the current markers and, once the
 * map is ready, adds new markers, fits the camera and creates a new TTMapViewController. The
 * filter broadcast and the pins button both call initializeMap again, and the marker handlers use
 * the controller to show or remove a path.
 */
package digital.diapason.echo.talkingteens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.ContextCompat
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

/**
 * The fragment registers itself as the map's marker and info-window listener in onMapReady. The
 * SeekBar callbacks have empty bodies.
 */
class MapFragment : Fragment(), GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener,
    SeekBar.OnSeekBarChangeListener, GoogleMap.OnInfoWindowLongClickListener, GoogleMap.OnInfoWindowCloseListener,
    MapPathListenerInterface {

    /**
     * When set, the map adds only this statue's marker and the filter spinner lists only the
     * categories that contain it.
     */
    private var statueId: Int? = null
    /**
     * Stays null until onResume or the location broadcast supplies a position. Marker clicks and
     * showDirections do nothing while it is null.
     */
    private var currentLocation: LatLng? = null
    private var listener: OnFragmentInteractionListener? = null

    /**
     * 0 means no filter. It is set from the filter broadcast's "index" extra, and a missing extra
     * gives -1, which also counts as no filter because only values above 0 are applied.
     */
    var currentFilter = 0

    /**
     * Both flags are loaded from preferences in onCreate, then flipped by their buttons and saved
     * back.
     */
    var pinsOn = false
    var satelliteOn = false

    /**
     * These lists are kept so initializeMap can remove the old markers before it adds new ones,
     * and so pins can be removed without touching the statues.
     */
    private var statuesMarkers = mutableListOf<Marker>()
    private var pinsMarkers = mutableListOf<Marker>()
    /**
     * A new controller is created in each onMapReady. It is null before the first one, so
     * getPathIndexShown and the path button must not run before the map is ready.
     */
    var mapController: TTMapViewController? = null

    override fun onResume() {

        super.onResume()

        mMapView?.onResume()
        (activity as? MainActivity)?.showActionbar(true)

        // The dialog appears on every resume until the "mapAcknowledged" preference is true. A
        // missing or non-Boolean value counts as not acknowledged.
        if (Singletons.userPreferences.getSharedProperty(requireContext(), "mapAcknowledged", "boolean") as? Boolean != true) {
            Singletons.utils.showMapDialog(requireContext())
        }

        // Tints the GPS icon from the stored accuracy right away, without waiting for the next
        // accuracy broadcast.
        accuracyChanged(Singletons.userLocation.userAccuracy)

        if (Singletons.userLocation.currentLocation != null) {
            currentLocation = LatLng(
                Singletons.userLocation.currentLocation!!.latitude,
                Singletons.userLocation.currentLocation!!.longitude
            )
        }
    }

    override fun onPause() {
        super.onPause()
        mMapView?.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mMapView?.onDestroy()
        // Matches the three registrations in onCreateView, so the receiver never outlives the
        // view.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadCastReceiver)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mMapView?.onLowMemory()
    }

    /**
     * A null result means no path is shown.
     */
    override fun getPathIndexShown(): Int? {
        return mapController!!.getPathIndexShown()
    }

    /**
     * Does nothing until a location is known.
     */
    override fun showDirections(toStatue: Int) {
        if (currentLocation != null) {
            mapController!!.showDirections(currentLocation!!, toStatue, requireContext())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {

            statueId = requireArguments().getInt("statue_id")
         }


            // These preferences are read even without arguments, so a plain instance still starts
            // with the user's saved pins and satellite choices.
            pinsOn = Singletons.userPreferences.getOrInitializePinsOn(requireContext())
            satelliteOn = Singletons.userPreferences.getOrInitializeSatelliteOn(requireContext())

    }

    var googleMap: GoogleMap? = null
    var mMapView: MapView? = null

    /**
     * The old markers are removed at once, but the new ones are added only in the asynchronous
     * onMapReady callback. Until it runs, the map shows no markers.
     */
    fun initializeMap() {

        if (statuesMarkers.size > 0) {
            for (marker in statuesMarkers) {
                marker.remove()
            }
            statuesMarkers.clear()
        }

        if (pinsMarkers.size > 0) {
            for (marker in pinsMarkers) {
                marker.remove()
            }
            pinsMarkers.clear()
        }


        mMapView?.getMapAsync(object: OnMapReadyCallback {
            override fun onMapReady(googleMapIn: GoogleMap) {
                googleMap = googleMapIn

                if (satelliteOn) {
                    googleMap!!.mapType = GoogleMap.MAP_TYPE_SATELLITE
                } else {
                    googleMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
                }

                // For showing a move to my location button
               try {
                   // Enabling the my-location layer throws SecurityException when location
                   // permission is missing. Catching it lets the map load without the button.
                   googleMap!!.isMyLocationEnabled = true
               } catch (ex: SecurityException) {
               }

                // Only statue positions go into the bounds, so pins never affect the camera. With
                // statueId set, the bounds hold a single point.
                val boundsBuilder = LatLngBounds.Builder()
                for (statue in Constants.Statues) {
                    if (statueId != null) {
                        if (statue.id != statueId) { continue }
                    }

                    var type: String = ""
                    // Takes the first category, in map order, whose id list contains the statue;
                    // lastOrNull with a match is only a contains test. The key is a string
                    // resource for the snippet, and a statue in no category gets an empty snippet.
                    for ((key, value) in Constants.statuesToCategories) {
                        if (value.lastOrNull { it == statue.id }  != null) {
                            type = getString(key)
                            break
                        }
                    }

                    val markerOptions = MarkerOptions().position(statue.coordinate).title(getString(statue.name)).snippet(type)

                    // Looks up the drawable whose resource name is the statue's map_placeholder.
                    val resID: Int = requireContext().resIdByName(statue.map_placeholder, "drawable")

                    markerOptions.icon(BitmapDescriptorFactory.fromResource(resID))

                    val markerInserted = googleMap!!.addMarker(markerOptions)

                    // Statue markers are tagged with their Int id and pins with "simple". The
                    // click and close handlers use "tag is Int" to ignore pins, then check that
                    // the id lies in 0 until Constants.Statues.size.
                    markerInserted.tag = statue.id

                    statuesMarkers.add(markerInserted)

                    // A filter of 0 or less means no filter, and every marker stays opaque. Filter
                    // n uses entry n - 1 of the categories the spinner lists (only the statue's
                    // own with statueId set), so a filter of 2 checks the second. Markers
                    // outside the category are dimmed to 0.3 instead of removed, so they stay
                    // clickable.
                    if (currentFilter > 0) {
                        val category = listedCategories()[currentFilter - 1]
                        if (category != null && Constants.statuesToCategories[category] != null) {
                            if (Constants.statuesToCategories[category]!!.contains(statue.id)) {
                                markerInserted.alpha = 1.0f
                            } else {
                                markerInserted.alpha = 0.3f
                            }
                        } else {
                            // A category with no entry in statuesToCategories dims every statue.
                            markerInserted.alpha = 0.3f
                        }
                    }


                    // Dimmed markers still count toward the bounds, so changing the filter does
                    // not change the camera framing.
                    boundsBuilder.include(markerOptions.position)
                }

                // Pins are added after the statues and left out of the bounds. They are never
                // dimmed by the filter.
                if (pinsOn) {
                    for (pin in Constants.Pins) {
                        val markerOptions = MarkerOptions().position(pin.coordinate).title(pin.name)
                        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(requireContext().getBitmapFromVectorDrawable(pin.image)))
                        val markerInserted = googleMap!!.addMarker(markerOptions)
                        markerInserted.tag = "simple"
                        pinsMarkers.add(markerInserted)
                    }
                }

                // LatLngBounds.Builder.build throws when no point was included, which happens if
                // no statue matches statueId.
                val bounds = boundsBuilder.build()
                // The 100-pixel padding keeps the outer markers away from the map edges.
                val update = CameraUpdateFactory.newLatLngBounds(bounds, 100)

                // This replaces any earlier controller, so getPathIndexShown reads path state only
                // from the newest one.
                mapController = TTMapViewController(googleMap!!)

                googleMap?.setInfoWindowAdapter(
                    CustomInfoWindowAdapter(requireActivity())
                )

                googleMap?.setOnMarkerClickListener(this@MapFragment)
                googleMap?.setOnInfoWindowClickListener(this@MapFragment)
                googleMap?.setOnInfoWindowCloseListener(this@MapFragment)
                googleMap?.setOnInfoWindowLongClickListener(this@MapFragment)

                googleMap!!.uiSettings.isMapToolbarEnabled = true
                // Moves the map controls and the camera centre 50 dp down, converted to pixels for
                // this device.
                googleMap!!.setPadding(0, Utils.dpToPx(50, requireContext()), 0, 0)


                // A bounds update with padding needs the view to have a size, so the camera moves
                // on the next global layout. The listener removes itself first so it runs once. If
                // the observer is no longer alive, the camera is not moved.
                val vto = mMapView!!.getViewTreeObserver()
                if (vto.isAlive) {
                    mMapView!!.getViewTreeObserver()
                        .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            override fun onGlobalLayout() {
                                mMapView!!.getViewTreeObserver()
                                    .removeOnGlobalLayoutListener(this)
                                googleMap!!.moveCamera(update)
                            }
                        })
                }
            }

        })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        val rootView = inflater.inflate(R.layout.fragment_map, container, false)


        mMapView = rootView.findViewById(R.id.mapView)
        // MapView needs the fragment's lifecycle calls forwarded to it, which is why onResume,
        // onPause, onDestroyView and onLowMemory also call through.
        mMapView?.onCreate(savedInstanceState)

        // Called straight after onCreate so the map starts drawing. The fragment's own onResume
        // calls it again.
        mMapView?.onResume()



        // A failed initialization is only printed, and map setup continues.
        try {
            MapsInitializer.initialize(requireActivity().applicationContext)
        } catch (e: Exception) {
            e.printStackTrace()
        }



        // Runs before the receiver is registered, so this first build uses the filter and flags as
        // they stand here.
        initializeMap()

        // One receiver handles all three actions while the view exists; onDestroyView
        // unregisters it.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver((broadCastReceiver), IntentFilter("tt_filter_index_changed"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver((broadCastReceiver), IntentFilter("tt_accuracy_changed"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver((broadCastReceiver), IntentFilter("tt_broadcast_location_changed_good"))


        return rootView
    }


    /**
     * Forwards to the host only if onAttach found it implements OnFragmentInteractionListener;
     * otherwise nothing happens.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }




    /**
     * Yellow marks an active toggle and white an inactive one. The path and pins buttons use the
     * same pair.
     */
    fun updateSatelliteBackground() {
        if (satelliteOn) {
            requireView().findViewById<FrameLayout>(R.id.layoutMapSatellite).background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_rounded_corners_5_and_shadow_2_yellow)
        } else {
            requireView().findViewById<FrameLayout>(R.id.layoutMapSatellite).background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_rounded_corners_5_and_shadow_2_white)
        }
    }

    /**
     * Yellow only when this statue's path is the one shown. For example, with the path to 4 shown,
     * index 4 gets yellow, while index 5, or any index when no path is shown, gets white.
     */
    fun updatePathBackground(statueIndex: Int) {
        val indexShown = getPathIndexShown()

        if (indexShown == null || statueIndex != indexShown) {
            requireView().findViewById<FrameLayout>(R.id.layoutMapPath).background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_rounded_corners_5_and_shadow_2_white)
        } else {
            requireView().findViewById<FrameLayout>(R.id.layoutMapPath).background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_rounded_corners_5_and_shadow_2_yellow)
        }
    }

    fun updatePinsBackground() {
        if (pinsOn) {
            requireView().findViewById<FrameLayout>(R.id.layoutMapPins).background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_rounded_corners_5_and_shadow_2_yellow)
        } else {
            requireView().findViewById<FrameLayout>(R.id.layoutMapPins).background = ContextCompat.getDrawable(requireContext(), R.drawable.shape_rounded_corners_5_and_shadow_2_white)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu?.findItem(R.id.spinner_filter)?.isVisible = true
        menu?.findItem(R.id.action_info_paths)?.isVisible = false
        menu?.findItem(R.id.action_show_on_maps)?.isVisible = false


        // Rebuilds the spinner as "Tutte" followed by listedCategories, so spinner position n
        // lines up with entry n - 1 in initializeMap. If the adapter is missing or of another
        // type, the spinner is left unchanged.
        if (statueId != null) {
            (menu?.findItem(R.id.spinner_filter)?.actionView as? AppCompatSpinner)?.adapter.let {
                if (it is FilterArrayAdapter) {
                    var items = mutableListOf<String>("Tutte")
                    for (category in listedCategories()) {
                        items.add(getString(category))
                    }
                    it.updateItems(items)
                }
            }
        }
        super.onPrepareOptionsMenu(menu)
    }

    /** The categories the filter spinner lists after "Tutte": all, or only those holding statueId. */
    private fun listedCategories() =
        Constants.categories.filter { statueId == null || Constants.statuesToCategories[it]!!.contains(statueId) }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without this, onPrepareOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true)
        if (context is OnFragmentInteractionListener) {
            listener = context
        }

    }

    override fun onStart() {
        super.onStart()

        // The listeners are attached in onStart, when the view exists. If there is no view, the
        // calls are skipped.
        view?.findViewById<ImageButton>(R.id.imageButtonSatellite)?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                // The map type changes immediately and the choice is saved. A map still loading
                // takes the saved choice in onMapReady.
                satelliteOn = !satelliteOn
                if (satelliteOn) {
                    googleMap?.mapType = GoogleMap.MAP_TYPE_SATELLITE
                } else {
                    googleMap?.mapType = GoogleMap.MAP_TYPE_NORMAL
                }
                updateSatelliteBackground()
                Singletons.userPreferences.setSatelliteOn(requireContext(), satelliteOn)
            }

        })


        view?.findViewById<ImageButton>(R.id.imageButtonPins)?.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {

                // Turning pins on calls initializeMap, which rebuilds every marker and refits the
                // camera. Turning them off only removes the pin markers.
                pinsOn = !pinsOn
                if (pinsOn) {
                    initializeMap()
                 } else {
                    for (marker in pinsMarkers) {
                        marker.remove()
                    }
                    pinsMarkers.clear()
                 }

                updatePinsBackground()
                Singletons.userPreferences.setPinsOn(requireContext(), pinsOn)
            }

        })


        // Syncs both button backgrounds with the flags loaded in onCreate.
        updateSatelliteBackground()
        updatePinsBackground()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * For a statue marker, shows the path button, colours it and binds it to this statue.
     * Returning false keeps the map's default click behaviour, which opens the info window. Pins,
     * and every marker while no location is known, skip this.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        if (currentLocation != null && marker != null && marker.tag is Int) {
            val statueId = marker.tag as Int
            if (statueId >= 0 && statueId < Constants.Statues.size) {

                val clickedStatueId = statueId
                requireView().findViewById<FrameLayout>(R.id.layoutMapPath).visibility = View.VISIBLE
                updatePathBackground(clickedStatueId)
                // Each statue click replaces the listener, so the button always acts on the statue
                // clicked last.
                requireView().findViewById<ImageButton>(R.id.imageButtonPath).setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View?) {
                        // The button toggles directions. If statue 3's path is shown, a press
                        // removes it and the button turns white; otherwise directions to 3 are
                        // requested and the button is recoloured.
                        if (clickedStatueId != getPathIndexShown()) {
                            showDirections(clickedStatueId)
                            updatePathBackground(clickedStatueId)

                        } else {
                            mapController!!.removeCurrentDirections()
                            updatePathBackground(clickedStatueId)
                        }
                    }

                })
            }
        }

        return false
    }

    override fun onInfoWindowClick(marker: Marker?) {
        if (marker != null && marker.tag is Int) {
            val statueId = marker.tag as Int
            if (statueId >= 0 && statueId < Constants.Statues.size) {
                // show_map_link is false, so the detail screen does not offer to open the map it
                // came from.
                val b = Bundle()
                b.putInt("statue_id", statueId)
                b.putBoolean("show_map_link", false)
                Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).navigate(R.id.statueDetailFragment, b)
            }
        }
    }

    override fun onInfoWindowClose(marker: Marker?) {
        if (currentLocation != null && marker != null && marker.tag is Int) {
            val statueId = marker.tag as Int
            if (statueId >= 0 && statueId < Constants.Statues.size) {
                val indexShown = getPathIndexShown()
                // The button stays visible while the closed marker's path is shown, so the user
                // can still remove that path.
                if ((indexShown == null || statueId != indexShown) && requireView().findViewById<FrameLayout>(R.id.layoutMapPath) != null) {
                    requireView().findViewById<FrameLayout>(R.id.layoutMapPath).visibility = View.GONE

                }
            }
        }
    }

    override fun onInfoWindowLongClick(marker: Marker?) {

    }



    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        @JvmStatic
        fun newInstance(statueId: Int) =
            MapFragment().apply {
                arguments = Bundle().apply {
                    putInt("statue_id", statueId)
                }
            }
    }

    val broadCastReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            if (intent != null) {
                val action = intent.action
                when (action) {
                    "tt_filter_index_changed" -> {
                        // A missing index gives -1, which initializeMap treats as no filter.
                        val index = intent.getIntExtra("index", -1)
                        indexChanged(index)
                    }
                    "tt_accuracy_changed" -> {
                        // A missing accuracy gives -1, which tints the icon light grey.
                        val accuracy = intent.getIntExtra("accuracy", -1)
                        accuracyChanged(accuracy)
                    }
                    "tt_broadcast_location_changed_good" -> {
                        // A missing coordinate becomes 0.0.
                        val latitude = intent.getDoubleExtra("latitude", 0.0)
                        val longitude = intent.getDoubleExtra("longitude", 0.0)
                        currentLocation = LatLng(latitude, longitude)
                    }
                }
            }
        }
    }

    /**
     * Rebuilds every marker because alpha is set only when markers are created.
     */
    private fun indexChanged(index: Int) {
        currentFilter = index
        initializeMap()
    }

    private fun accuracyChanged(accuracy: Int) {
        // The receiver can fire while the fragment has no view
        if (view?.findViewById<ImageView>(R.id.imageViewGPSMap) == null) return
        // Levels 0 to 3 run green, yellow, orange and red, and -1 gives light grey. Any other
        // value leaves the current tint unchanged.
        when (accuracy) {
            0 -> {
                requireView().findViewById<ImageView>(R.id.imageViewGPSMap).setColorFilter(Color.GREEN)
            }

            1 -> {
                requireView().findViewById<ImageView>(R.id.imageViewGPSMap).setColorFilter(Color.YELLOW)
            }

            2 -> {
                requireView().findViewById<ImageView>(R.id.imageViewGPSMap).setColorFilter(Color.rgb(255, 165, 0))

            }

            3 -> {
                requireView().findViewById<ImageView>(R.id.imageViewGPSMap).setColorFilter(Color.RED)
            }

            -1 -> {
                requireView().findViewById<ImageView>(R.id.imageViewGPSMap).setColorFilter(Color.LTGRAY)
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }
}
