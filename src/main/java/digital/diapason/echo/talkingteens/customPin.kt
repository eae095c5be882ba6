/*
 * Pairs a map pin's name and image resource id with its LatLng position.
 */
package digital.diapason.echo.talkingteens

import com.google.android.gms.maps.model.LatLng

data class customPin(
    var name: String,
    var image : Int, // resource id
    var coordinate: LatLng
)
