/*
 * Tracks a user's progress through statues, quizzes and a guided path in one string-keyed map,
 * persisted as a whole through Singletons.userPreferences under the key "userStats". initStats
 * must run first: it stores the context and loads the saved map, or resets to defaults; until then
 * saveStats writes nothing. Each mutating method edits the map, then calls saveStats, so storage
 * always receives the full current map. Percentages come from counts measured against
 * Constants.Statues, Constants.Quizzes and Constants.paths, and points are derived from those
 * percentages.
 */
package digital.diapason.echo.talkingteens

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlin.math.floor

class UserStats {
    /**
     * Known keys are "statues" (statue id to per-statue values), "statuesCallsOk" and
     * "statuesQuizzesOk" (id lists), "quizzesPercent", "points" and "pathInProgress"; setProperty
     * can add any other key.
     */
    private var userStats: MutableMap<String, Any?> = mutableMapOf()
    private var context: Context? = null
    /**
     * Neither queue is read or written anywhere in this class apart from isCallInQueue.
     */
    var callQueue : MutableList<Int> = mutableListOf()
    var callQueueForced : MutableMap<Int, Boolean> = mutableMapOf()

    fun initStats(context: Context) {
        this.context = context
        // The map returned from storage is used directly as the live map, so later edits change
        // that same object.
        val stats = Singletons.userPreferences.getSharedProperty(context, "userStats", "map")
        if (stats != null) {
            userStats = stats as MutableMap<String, Any?>
        } else {
            resetStats()
        }
    }
    /**
     * Keys not set here, such as "pathInProgress" or ones added through setProperty, keep their
     * values across a reset.
     */
    fun resetStats() {
        userStats["statues"] = null
        userStats["statuesCallsOk"] = null
        userStats["statuesQuizzesOk"] = null
        userStats["quizzesPercent"] = 0
        userStats["points"] = 0
        // The three congratulation flags are cleared only when a context is already set; a reset
        // reached from initStats always has one.
        context?.let {
            Singletons.userPreferences.setSharedProperty(it, "allListenedCongrats", false)
            Singletons.userPreferences.setSharedProperty(it, "allVisitedCongrats", false)
            Singletons.userPreferences.setSharedProperty(it, "quizzesCompletedCongrats", false)
        }

        saveStats()
    }

    /**
     * Creates the "statues" map and the entry for statueId on first use; a repeated stat name
     * overwrites the earlier value.
     */
    fun setStatOf(statueId : Int, stat : String, value : Any) {
        if (userStats["statues"] == null) userStats["statues"] = mutableMapOf<Int, MutableMap<String, Any>>()
        val statues = userStats["statues"] as MutableMap<Int, MutableMap<String, Any>>?
        if (statues != null) {
            if (statues[statueId] != null) {
                var statueMap : MutableMap<String, Any> = statues[statueId]!!
                statueMap[stat] = value
                statues[statueId] = statueMap
            } else {
                statues[statueId] = mutableMapOf(stat to value)
            }
            userStats["statues"] = statues
        }
        saveStats()
    }

    fun getStatOf(statueId: Int, stat: String): Any? {
        // Returns null when there are no statue stats yet, when the statue has no entry, or when
        // the stat was never set.
        val statues = userStats["statues"] as? Map<Int, Map<String, Any>>
        val statue = statues?.get(statueId)
        return statue?.get(stat)
    }

    /**
     * Records a statue at most once, so calling this again for the same id changes nothing except
     * saving again.
     */
    fun callCompletedFor(statueId: Int) {
        if (userStats["statuesCallsOk"] == null) userStats["statuesCallsOk"] = mutableListOf<Int>()
        val statuesCallsOk = userStats["statuesCallsOk"] as? MutableList<Int>
        if (statuesCallsOk != null) {
            if (!statuesCallsOk.contains(statueId))  statuesCallsOk.add(statueId)
            userStats["statuesCallsOk"] = statuesCallsOk
            saveStats()
        }
    }


    /**
     * The percent is truncated, not rounded: 3 of 7 quizzes gives 42.85 and stores 42. With no
     * quiz completed the stored percent is left unchanged.
     */
    fun updateQuizzesPercent() {
        val statuesQuizzesOk = userStats["statuesQuizzesOk"] as? MutableList<Int>
        if (statuesQuizzesOk != null) userStats["quizzesPercent"] =
            ((statuesQuizzesOk.size.toDouble() / Constants.Quizzes.size.toDouble()) * 100).toInt()
        saveStats()
    }

    fun getQuizzesPercent(): Int {
        return userStats["quizzesPercent"] as? Int ?: 0
    }

    fun getQuizzesPoints(): Int {
        // Integer division gives 2 points for each full 20 percent: 42 percent gives 42 / 20 = 2,
        // so 4 points, and 100 percent gives 10.
        return (getQuizzesPercent() / 20 ) * 2
    }

    /**
     * Same pattern as callCompletedFor, but for quizzes; updateQuizzesPercent has to be called
     * separately to refresh the percent.
     */
    fun quizCompletedFor(statueId: Int) {
        if (userStats["statuesQuizzesOk"] == null) userStats["statuesQuizzesOk"] = mutableListOf<Int>()
        val statuesQuizzesOk = userStats["statuesQuizzesOk"] as? MutableList<Int>
        if (statuesQuizzesOk != null) {
            if (!statuesQuizzesOk.contains(statueId))  statuesQuizzesOk.add(statueId)
            userStats["statuesQuizzesOk"] = statuesQuizzesOk
            saveStats()
        }
    }

    fun isQuizCompletedFor(statueId: Int): Boolean {
        if (userStats["statuesQuizzesOk"] == null) return false
        val statuesQuizzesOk = userStats["statuesQuizzesOk"] as? MutableList<*>
        return if (statuesQuizzesOk != null) {
            statuesQuizzesOk.contains(statueId)
        } else false
    }

    fun pathInProgressType() : Any? {
        val pathInProgress = userStats["pathInProgress"] as? Map<String, Any>
        if (pathInProgress != null) {
            val type = pathInProgress["type"] as? String
            if (type != null) return type
        }
        return null
    }
    /**
     * A statue counts as visited once it has any "lastCall" stat, whatever its value.
     */
    fun getStatuesVisitedPercent() : Int {
        val totalStatues = Constants.Statues.size
        var statuesVisited = 0
        Constants.Statues.forEach { statue ->
            val lastCall = getStatOf(statue.id, "lastCall")
            if (lastCall != null) statuesVisited++
        }
        return ((statuesVisited.toDouble() / totalStatues.toDouble()) * 100).toInt()
    }

    fun getStatuesVisitedPoints(): Int {
        // Same scale as quiz points: 59 percent gives floor(2.95) = 2, so 4 points.
        return (floor(getStatuesVisitedPercent().toDouble() / 20) * 2).toInt()
    }


    fun getStatuesListenedPercent() : Int {
        val totalStatues = Constants.Statues.size
        var statuesCompleted = 0
        Constants.Statues.forEach { statue ->
            val lastCallCompleted = getStatOf(statue.id, "lastCallCompleted")
            if (lastCallCompleted != null) statuesCompleted++
        }
        return ((statuesCompleted.toDouble() / totalStatues.toDouble()) * 100).toInt()
    }

    fun getStatuesListenedPoints(): Int {
        return (floor(getStatuesListenedPercent().toDouble() / 20) * 2).toInt()
    }

    fun isStatueInPath(statueId: Int): Boolean {
        val pathInProgress = userStats["pathInProgress"] as? Map<String, Any> ?: return false
        val pathType = pathInProgress["type"] as? String ?: return false
        val pathStatues = Constants.paths[pathType] ?: return false
        return pathStatues.contains(statueId)
    }

    /**
     * Ignores statues that are not on the active path and statues already recorded, so a repeat
     * visit neither changes the percent nor sends a broadcast.
     */
    fun addStatueVisitedToPath(statueId: Int) {
        val pathInProgress = userStats["pathInProgress"] as? MutableMap<String, Any> ?: return
        val pathType = pathInProgress["type"] as? String ?: return
        val pathStatues = Constants.paths[pathType] ?: return
        if (!pathStatues.contains(statueId)) return
        val statuesVisited = pathInProgress["statuesVisited"] as? MutableList<Int> ?: return
        if (!statuesVisited.contains(statueId)) {
            // The first recorded visit replaces the -1 placeholder that startPath puts in
            // "firstStatueVisited".
            if (statuesVisited.size == 0) pathInProgress["firstStatueVisited"] = statueId
            pathInProgress["lastStatueVisited"] = statueId
            statuesVisited.add(statueId)
            pathInProgress["statuesVisited"] = statuesVisited
            // On a path of 3 statues, the second visit stores (2 / 3) * 100 = 66.
            pathInProgress["percentCompleted"] =
                ((statuesVisited.size.toDouble() / pathStatues.size.toDouble()) * 100).toInt()
            userStats["pathInProgress"] = pathInProgress
            saveStats()

            // Receivers registered through LocalBroadcastManager for this action get the id of the
            // statue just added.
            val intent = Intent("tt_path_status_changed")
            intent.putExtra("statueId", statueId)
            LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
        }
    }

    fun isStatueBeenVisitedInPath(statueId: Int): Boolean {
        val pathInProgress = userStats["pathInProgress"] as? Map<String, Any> ?: return false
        val pathType = pathInProgress["type"] as? String ?: return false
        val pathStatues = Constants.paths[pathType] ?: return false
        if (!pathStatues.contains(statueId)) return false
        val statuesVisited = pathInProgress["statuesVisited"] as? MutableList<Int> ?: return false
        return statuesVisited.contains(statueId)
    }

    /**
     * Returns null when no path is active or when every statue on the path has been visited.
     */
    fun getNextStatueInPath(): Int? {
        val pathInProgress = userStats["pathInProgress"] as? Map<String, Any> ?: return null
        val pathType = pathInProgress["type"] as? String
        val statuesVisited = pathInProgress["statuesVisited"] as? MutableList<Int>
        val pathStatues = if (pathType != null) Constants.paths[pathType] else null
        // Before any visit there is no last statue: -1 starts the walk at the path's first statue.
        val lastStatue = pathInProgress["lastStatueVisited"] as? Int ?: -1

        if (pathType != null && statuesVisited != null && pathStatues != null) {
            var indexBase = 0
            indexBase = if (lastStatue >= 0) {
                val index = pathStatues.indexOf(lastStatue)
                // A last statue that is not on the current path makes the search start at index 0.
                if (index == -1) 0 else index
            } else {
                0
            }

            // Walk the path from the last visited statue, wrapping around, to find the first one not yet visited
            for (i in 0..pathStatues.size) {
                // With path [5, 8, 2], visited [5, 8] and last 8 (index 1), i = 0 checks 8 and i =
                // 1 returns 2. The range runs to size inclusive, so the starting position is
                // checked again at the end.
                val statue = pathStatues[(indexBase + i) % pathStatues.size]
                if (!statuesVisited.contains(statue)) return statue
            }
            return null
        } else return null
    }

    fun isPathCompleted(): Boolean {
        val pathInProgress = userStats["pathInProgress"] as? Map<String, Any> ?: return false
        val pathType = pathInProgress["type"] as? String
        val statuesVisited = pathInProgress["statuesVisited"] as? MutableList<*>
        val pathStatues = if (pathType != null) Constants.paths[pathType] else null
        // Completion compares only counts; addStatueVisitedToPath records only unique statues that
        // are on the path, so equal sizes mean every statue is covered.
        return pathType != null && statuesVisited != null && pathStatues != null && pathStatues.size == statuesVisited.size
    }

    /**
     * Starting the same path type again keeps its progress once it is above 0 percent; any other
     * type, or a path still at 0 percent, replaces "pathInProgress" with a fresh map that has no
     * "lastStatueVisited".
     */
    fun startPath(type: String) {
        if (pathInProgressType() == type) {
            if (pathPercentCompleted() > 0) return
        }
        userStats["pathInProgress"] = mapOf(
            "type" to type,
            "percentCompleted" to 0,
            "firstStatueVisited" to -1,
            "statuesVisited" to mutableListOf<Int>()
        )
        saveStats()
    }

    fun pathPercentCompleted() : Int {
        return if (pathInProgressType() != null) {
            // Returns 0 both when no path is active and when "percentCompleted" is missing or is
            // not an Int.
            val percentCompleted = (userStats["pathInProgress"] as Map<String, Any>?)?.get("percentCompleted") as? Int
            percentCompleted ?: 0
        } else 0
    }

    fun setProperty(key: String, value: Any?) {
        userStats[key] = value
        saveStats()
    }

    fun getProperty(key: String): Any? {
        return if (userStats.keys.contains(key)) {
            userStats[key]
        } else null
    }

    /**
     * The total is recomputed from the three percentages, so points added through addPoints or
     * setCurrentPoints are replaced by the derived total.
     */
    fun updateCurrentPoints() {
        val pointsFromQuiz = getQuizzesPoints()
        val pointsFromStatuesVisited = getStatuesVisitedPoints()
        val pointsFromStatuesListened = getStatuesListenedPoints()
        userStats["points"] = pointsFromQuiz + pointsFromStatuesVisited + pointsFromStatuesListened
        saveStats()
    }

    fun setCurrentPoints(points: Int) {
        userStats["points"] = points
        saveStats()
    }

    fun getCurrentPoints(): Int {
        return if (userStats.containsKey("points")) {
            userStats.get("points") as Int
        } else 0

    }

    /**
     * Adds to the stored total and saves through setCurrentPoints.
     */
    fun addPoints(points: Int) {
        val current = getCurrentPoints()
        setCurrentPoints(current + points)
    }

    fun saveStats() {
        if (context != null) {
            Singletons.userPreferences.setSharedProperty(context!!, "userStats", userStats)
            // Writes to standard output with print, which adds no newline.
            System.out.print("Stats saved: $userStats")
        }
    }


    fun isCallInQueue(statueId: Int): Boolean {
        // A statue counts as queued if its id is in the list, or if it is a key of the forced map
        // whatever its flag.
        return  (callQueue.contains(statueId) || callQueueForced.containsKey(statueId))
    }

}
