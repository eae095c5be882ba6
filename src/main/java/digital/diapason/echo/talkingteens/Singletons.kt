/*
 * Holds one shared instance of each user and utility helper, built when Singletons is first
 * accessed.
 */
package digital.diapason.echo.talkingteens

object Singletons {
    val userPreferences: UserPreferences = UserPreferences()
    val userStats: UserStats = UserStats()
    val userLocation: UserLocation = UserLocation()
    val utils: Utils = Utils()
}
