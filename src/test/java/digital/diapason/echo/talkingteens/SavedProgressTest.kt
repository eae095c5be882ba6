/*
 * Checks that what the app saves in shared preferences comes back intact: statsSurviveRestart
 * writes calls, quizzes and path progress through Singletons.userStats and reads them with a fresh
 * UserStats. A probe map shows which number types and which mutability survive a round trip
 * through the preferences. The language test checks how the preferred language is first chosen
 * from the device locale and then kept.
 */
package digital.diapason.echo.talkingteens

import android.preference.PreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

/** Progress kept in shared preferences survives a restart. */
@RunWith(RobolectricTestRunner::class)
class SavedProgressTest {
    private val app get() = AppHost.app
    private val prefs get() = Singletons.userPreferences

    @Suppress("UNCHECKED_CAST")
    @Test
    fun statsSurviveRestart() {
        // Fresh singletons, so the stats start empty.
        AppHost.resetProcess()
        val stats = Singletons.userStats
        // A key that a reset set to null reads as null.
        assertNull(stats.getProperty("statuesCallsOk"))
        stats.initStats(app)
        // A base time in milliseconds; each statue gets t + id, so that every stored value is
        // distinct.
        val t = 1_700_000_000_000L
        for (id in listOf(3, 4, 9, 11)) {
            stats.setStatOf(id, "lastCall", t + id)
            stats.callCompletedFor(id)
            stats.setStatOf(id, "lastCallCompleted", t + id + 60_000)
        }
        listOf(2, 5, 8, 13).forEach { stats.quizCompletedFor(it) }
        // The quiz percentage is recomputed after the quizzes, so the saved value includes all
        // four.
        stats.updateQuizzesPercent()
        stats.startPath("short")
        stats.addStatueVisitedToPath(6)
        stats.addStatueVisitedToPath(2)
        // Points are recomputed before the reload reads them.
        stats.updateCurrentPoints()

        // A new process reads everything back from the preferences.
        val reloaded = UserStats()
        reloaded.initStats(app)
        assertEquals(6, reloaded.getCurrentPoints())
        // Four of the sixteen statues each for quizzes, visits and listened calls give 25.
        assertEquals(25, reloaded.getQuizzesPercent())
        assertEquals(25, reloaded.getStatuesVisitedPercent())
        assertEquals(25, reloaded.getStatuesListenedPercent())
        assertTrue(reloaded.isQuizCompletedFor(13))
        assertFalse(reloaded.isQuizCompletedFor(3))
        // Calls keep the order in which they were completed.
        assertEquals(listOf(3, 4, 9, 11), reloaded.getProperty("statuesCallsOk"))
        assertEquals(t + 9, reloaded.getStatOf(9, "lastCall"))
        assertEquals(t + 9 + 60_000, reloaded.getStatOf(9, "lastCallCompleted"))

        assertEquals("short", reloaded.pathInProgressType())
        // 2 of the short path's 8 statues give 25.
        assertEquals(25, reloaded.pathPercentCompleted())
        assertTrue(reloaded.isStatueBeenVisitedInPath(2))
        assertEquals(3, reloaded.getNextStatueInPath())
        // The reloaded progress goes on growing.
        reloaded.addStatueVisitedToPath(3)
        reloaded.callCompletedFor(5)
        // A third visit gives 3 of 8, or 37.
        assertEquals(37, reloaded.pathPercentCompleted())
        // The new call is appended after the reloaded ones.
        assertEquals(listOf(3, 4, 9, 11, 5), reloaded.getProperty("statuesCallsOk"))
    }

    @Suppress("UNCHECKED_CAST")
    @Test
    fun preferencesMapKeepsNumberTypesAndMutability() {
        prefs.setSharedProperty(app, "probe", mapOf(
            "whole" to 7, "big" to 3_000_000_000L, "negative" to -3_000_000_000L, "fraction" to 2.5,
            "nested" to mapOf("list" to listOf(1, 2)),
            "statues" to mapOf(4 to mapOf("lastCall" to 1L))))
        val back = prefs.getSharedProperty(app, "probe", "map") as MutableMap<String, Any?>

        assertEquals(7, back["whole"])
        // 3 000 000 000 is beyond Int.MAX_VALUE, so it stays a Long.
        assertEquals(3_000_000_000L, back["big"])
        assertEquals(-3_000_000_000L, back["negative"])
        assertEquals(2.5, back["fraction"])
        val nested = back["nested"] as MutableMap<String, Any?>
        (nested["list"] as MutableList<Any?>).add(3)
        nested["added"] = true
        assertEquals(mapOf("list" to listOf(1, 2, 3), "added" to true), nested)
        // The stored 1L fits in an Int and comes back as Int 1, while the Int key 4 stays an Int
        // key.
        assertEquals(mapOf(4 to mapOf("lastCall" to 1)), back["statues"])
    }

    @Test
    fun languageDefaultsToDeviceLocaleWhenSupported() {
        val device = Locale.getDefault()
        try {
            Locale.setDefault(Locale.ENGLISH)
            // A device locale the app supports becomes the stored language.
            assertEquals("en", prefs.getOrInitializePreferredLanguage(app))
            // Kept once stored, whatever the locale becomes.
            Locale.setDefault(Locale.GERMAN)
            assertEquals("en", prefs.getOrInitializePreferredLanguage(app))
            // Clearing the default preferences removes the stored language.
            PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
            // With a German locale the language falls back to "it", and the fallback is stored.
            assertEquals("it", prefs.getOrInitializePreferredLanguage(app))
            assertEquals("it", prefs.getSharedProperty(app, "language", "string"))
        } finally {
            Locale.setDefault(device)
        }
    }
}
