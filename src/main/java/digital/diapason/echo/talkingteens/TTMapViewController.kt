/*
 * Draws a walking route from a given position to a statue on a GoogleMap, and removes it again.
 * showDirections checks the statue index, clears any earlier route and fetches directions with a
 * Volley request. On a response it decodes the polyline of every step of the first leg of the
 * first route into currentPath, then adds one map polyline per step to currentLines.
 * removeCurrentDirections cancels the pending request and removes those lines. getPathIndexShown
 * reports the statue whose route was last asked for, and returns null after removal or after a
 * failed request.
 */
package digital.diapason.echo.talkingteens

import android.content.Context
import android.widget.Toast
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import org.json.JSONObject

class TTMapViewController(googleMap: GoogleMap) {

    /**
     * Holds one decoded point list per route step, in step order; it is cleared together with the
     * drawn lines.
     */
    private var currentPath = mutableListOf<List<LatLng>>()
    private var currentLines = mutableListOf<Polyline>()
    private var currentShownPathForStatue: Int?=null
    /**
     * Becomes true on the first showDirections call and stays true, so every later call removes
     * the earlier route first.
     */
    private var directionsShown = false
    private var googleMap : GoogleMap? = googleMap
    private var currentRequest: Request<String>? = null

    fun removeCurrentDirections(){
        // A route still on its way is dropped too, so its response draws nothing.
        currentRequest?.cancel()
        currentLines.forEach {
            it.remove()
        }
        currentLines.clear()
        currentPath.clear()
        currentShownPathForStatue = null
    }

    fun getPathIndexShown() : Int?{
        return currentShownPathForStatue
    }
    fun showDirections(from: LatLng, toStatue: Int, context: Context){
        // An index outside Constants.Statues does nothing and leaves any route already shown in
        // place.
        if (0<=toStatue&&toStatue<Constants.Statues.size) {
            if(directionsShown){
                this.removeCurrentDirections()
            }
            currentShownPathForStatue = toStatue
            val destinationLatLng = Constants.Statues[toStatue].coordinate
            directionsShown = true
            // Walking directions request to the Directions API, at the address the "directionsUrl"
            // preference names when set
            val directionsUrl = Singletons.userPreferences.getSharedProperty(context, "directionsUrl", "string") as? String
                ?: "https://maps.googleapis.com/maps/api/directions/json"
            // For example, starting from 45.0, 7.0, the query holds origin=45.0,7.0, the statue's
            // coordinate as destination and the map key taken from the string resources.
            val url = "$directionsUrl?mode=walking&origin=${from.latitude},${from.longitude}&destination=${destinationLatLng.latitude},${destinationLatLng.longitude}&key=${context.getString(
                    R.string.google_maps_key)}"
            val directionRequest = object : StringRequest(Method.GET,
                    url,
                    Response.Listener<String> {
                            response ->
                        try {

                            // A response without routes, legs or steps makes a JSON getter throw
                            // before any path is stored; the catch turns this into a toast, and
                            // nothing is drawn.
                            val directions = JSONObject(response);
                                val steps = directions.getJSONArray("routes")
                                        .getJSONObject(0)
                                        .getJSONArray("legs")
                                        .getJSONObject(0)
                                        .getJSONArray("steps");
                                val numberOfSteps = steps.length()


                                for (i in 0 until numberOfSteps) {
                                    val points = steps.getJSONObject(i).getJSONObject("polyline").getString("points");
                                    this.currentPath.add(PolyUtil.decode(points));
                                }
                        val numberPlaces = this.currentPath.size
                        for (i in 0 until numberPlaces) {

                            // Each step gets its own polyline in the accent color. Keeping the
                            // lines in currentLines lets removeCurrentDirections take them off the
                            // map later.
                            currentLines.add(this.googleMap!!.addPolyline(PolylineOptions()
                                    .addAll(this.currentPath[i])
                                    .color(context.getResources().getColor(R.color.colorAccent))))

                        }


                    } catch (e: Exception) {
                            (Toast.makeText(context, "Error drawing route", Toast.LENGTH_SHORT)).show();
                        }
               
                    }, Response.ErrorListener {
                        // Nothing is drawn on a request error, so no route is shown for the statue
                        currentShownPathForStatue = null
                    }) {

            }
            // A new request queue is created on every call, and stopped once its request is done.
            val requestQueue = Volley.newRequestQueue(context);
            requestQueue.addRequestFinishedListener<String> { requestQueue.stop() }
            currentRequest = directionRequest
            requestQueue.add(directionRequest);
        }
    }
}
