/*
 * Tells whether a location, or the stored currentLocation, lies within the radius kept for a
 * statue picked by its index in Constants.Statues; an index out of range or a null currentLocation
 * gives false.
 */
package digital.diapason.echo.talkingteens

import android.location.Location

class UserLocation() {

    var currentLocation : Location? = null
    var userAccuracy = -1
    fun regionContainsLocation(regionIndex: Int, location: Location): Boolean {
        if (regionIndex in 0..(Constants.Statues.size - 1)) {
            var results = FloatArray(10)
            val s = Constants.Statues[regionIndex]
            // distanceBetween writes the distance in meters into results[0], which is compared
            // with the radius that Constants.statuesRadius keeps for the statue's id.
            Location.distanceBetween(
                    location.latitude,
                    location.longitude,
                    s.coordinate.latitude,
                    s.coordinate.longitude,
                    results

            )
            if (results[0].toDouble() < Constants.statuesRadius[s.id]!!) {
                return true
            }
        }
        return false
    }

    fun amIInRegion(regionIndex : Int) : Boolean {
        currentLocation?.also { location ->
            if (regionContainsLocation(regionIndex, location)) {
                return  true
            }
        }
        return false
    }
}
