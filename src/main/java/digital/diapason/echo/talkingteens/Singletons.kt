package digital.diapason.echo.talkingteens

/**
 * Created once per process, and every caller shares the same instances.
 */
object Singletons {
    @JvmField val userPreferences: UserPreferences = UserPreferences()
    @JvmField val userStats: UserStats = UserStats()
    val userLocation: UserLocation = UserLocation()
    @JvmField val utils: Utils = Utils()

    fun getUserPreferences() = userPreferences
    fun getUserStats() = userStats
    fun getUtils() = utils
}
