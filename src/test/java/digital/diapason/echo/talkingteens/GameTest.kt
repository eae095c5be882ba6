/*
 * Checks the game area end to end in a started app, then the points rules on a bare UserStats. The
 * screen is set very tall so the RecyclerView lays out all 17 rows and
 * findViewHolderForAdapterPosition finds every cell, which it does not for rows left unbound. Rows
 * follow each statue's order field after one leading row, so a statue's row is its index in
 * byOrder plus one. The current fragment is read anew on each access, because each navigation
 * replaces it.
 */
package digital.diapason.echo.talkingteens

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/** The game area (quiz list, quiz, result, quizzes-completed congratulations) and the points rules. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp")
class GameTest {
    private lateinit var main: MainActivity
    private val nav get() = Navigation.findNavController(main, R.id.nav_host_fragment)
    private val current: Fragment
        get() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
    private val byOrder = Constants.Statues.sortedBy { it.order }

    private fun text(id: Int) = current.requireView().findViewById<TextView>(id).text.toString()
    /**
     * Each click gets 100 ms for the navigation or update it causes.
     */
    private fun click(id: Int) { current.requireView().findViewById<View>(id).performClick(); AppHost.idle(100) }
    /**
     * getIdentifier gives 0 for a missing name, which then fails the comparison.
     */
    private fun drawableId(name: String) = main.resources.getIdentifier(name, "drawable", main.packageName)
    private fun list() = current.requireView() as RecyclerView
    private fun openQuizOf(statueId: Int) {
        list().findViewHolderForAdapterPosition(byOrder.indexOfFirst { it.id == statueId } + 1)!!
            .itemView.findViewById<ImageButton>(R.id.imageButtonQuizShapeCell).performClick()
        AppHost.idle(100)
    }
    /** Taps the answer at [positions] (zero-based) for each question in turn, letting each fade run. */
    private fun answer(vararg positions: Int) {
        val buttons = listOf(R.id.buttonStatueQuizAnswer1, R.id.buttonStatueQuizAnswer2, R.id.buttonStatueQuizAnswer3, R.id.buttonStatueQuizAnswer4)
        // Positions are zero-based; 800 ms per answer lets its fade end before the next question
        // is read.
        positions.forEach { click(buttons[it]); AppHost.idle(800) }
    }
    /**
     * correctAnswer counts from 1, so 1 is subtracted to get a button position.
     */
    private fun rightAnswers(statueId: Int) = Constants.Quizzes[statueId]!!.questions.map { it.correctAnswer - 1 }.toIntArray()

    @Test
    fun gameAreaListQuizResultAndCongratulations() {
        main = AppHost.start().get()
        // Cleared so the count of QuizCompleted events below covers only this test.
        ShadowLog.clear()
        (0..6).forEach { AppHost.userStatsService.StatueWantsToCall(it) }    // 7 of 16 visited: 43%
        (0..3).forEach { AppHost.userStatsService.CallListened(it) }         // 4 of 16 listened: 25%
        Singletons.userStats.quizCompletedFor(5); Singletons.userStats.updateQuizzesPercent()  // 1 of 16: 6%

        click(R.id.menu_button_game_area)
        assertEquals(R.id.quizListFragment, nav.currentDestination?.id)
        // The first visit shows the info dialog; OK closes it and saves the acknowledgement.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.dialogButtonOK).performClick()
        AppHost.idle(100)
        // 43% gives 4 points, 25% gives 2 and 6% gives 0, so the total reads 6 of a possible 30.
        assertEquals("4 points (43%)", text(R.id.textViewVisitedStatuesValue))
        assertEquals("2 points (25%)", text(R.id.textViewListenedStatuesValue))
        assertEquals("0 points (6%)", text(R.id.textViewQuizzesCorrectValue))
        assertEquals("6/30", text(R.id.textViewTotalPointsValue))
        assertEquals(listOf(R.string.game_visited_statues, R.string.game_listened_statues, R.string.game_quizzes_correct).map { main.getString(it) },
            listOf(R.id.textViewVisitedStatuesValue, R.id.textViewListenedStatuesValue, R.id.textViewQuizzesCorrectValue)
                .map { AppHost.labelOf(current.requireView().findViewById(it)) })
        // 16 statue rows plus the leading row.
        assertEquals(17, list().adapter!!.itemCount)
        byOrder.forEachIndexed { i, s ->
            val cell = list().findViewHolderForAdapterPosition(i + 1)!!.itemView
            assertEquals(main.getString(s.name), cell.findViewById<TextView>(R.id.textViewQuizImageContent).text.toString())
            // Statue 5's quiz is done, so only its cell shows the transparent image.
            val image = if (s.id == 5) s.transparent_image else s.shape_image
            assertEquals(s.name.toString(), drawableId(image),
                shadowOf(cell.findViewById<ImageButton>(R.id.imageButtonQuizShapeCell).drawable).createdFromResId)
        }

        // a wrong first answer fails the quiz; retry starts again from question 1
        openQuizOf(0)
        assertEquals(R.id.statueQuizFragment, nav.currentDestination?.id)
        val quiz0 = Constants.Quizzes[0]!!.questions
        assertEquals(main.getString(quiz0[0].question), text(R.id.textViewStatueQuizQuestion))
        val right = rightAnswers(0)
        // (r+1)%4 is always another position in 0..3: a right answer at 3 gives 0, so the first
        // answer is wrong and the next two right.
        answer((right[0] + 1) % 4, right[1], right[2])
        assertEquals(R.id.statueQuizResultFragment, nav.currentDestination?.id)
        assertEquals(main.getString(R.string.pity), text(R.id.textViewQuizResultTitle))
        assertFalse(Singletons.userStats.isQuizCompletedFor(0))
        click(R.id.buttonStatueQuizRetry)
        assertEquals(R.id.statueQuizFragment, nav.currentDestination?.id)
        assertEquals(main.getString(quiz0[0].question), text(R.id.textViewStatueQuizQuestion))
        // Retry restarts at question 1 with its answers in place, checked through the second
        // answer's text.
        assertEquals(main.getString(quiz0[0].answers[1]), text(R.id.buttonStatueQuizAnswer2))

        // all three right: success, recorded once, reported, no retry
        answer(*right)
        assertEquals(R.id.statueQuizResultFragment, nav.currentDestination?.id)
        assertEquals(main.getString(R.string.compliments), text(R.id.textViewQuizResultTitle))
        // Two of 16 quizzes now, 12.5%, shown as 12%.
        assertEquals("12%", text(R.id.textViewQuizResultPercent))
        assertEquals(View.GONE, current.requireView().findViewById<View>(R.id.buttonStatueQuizRetry).visibility)
        assertTrue(Singletons.userStats.isQuizCompletedFor(0))
        // Exactly one QuizCompleted event for statue 0, so a success is reported once.
        assertEquals(1, ShadowLog.getLogsForTag("FirebaseAnalytics").count { it.msg.startsWith("logEvent QuizCompleted") && "statueId=0" in it.msg })

        click(R.id.buttonStatueQuizBackToQuizzes)
        assertEquals(R.id.quizListFragment, nav.currentDestination?.id)
        // Leaving a quiz while its answer fades out is fine.
        openQuizOf(1)
        // Answering and leaving at once; the second of idle lets the fade end after the quiz is
        // gone, and the list must still show 12% unchanged.
        current.requireView().findViewById<View>(R.id.buttonStatueQuizAnswer1).performClick()
        main.onBackPressed()
        AppHost.idle(1000)
        assertEquals(R.id.quizListFragment, nav.currentDestination?.id)
        assertEquals("0 points (12%)", text(R.id.textViewQuizzesCorrectValue))
        val cell0 = list().findViewHolderForAdapterPosition(byOrder.indexOfFirst { it.id == 0 } + 1)!!.itemView
        // Statue 0's cell now shows the transparent image of a completed quiz.
        assertEquals(drawableId(Constants.Statues[0].transparent_image),
            shadowOf(cell0.findViewById<ImageButton>(R.id.imageButtonQuizShapeCell).drawable).createdFromResId)

        // the last quiz: the quizzes-completed congratulations open once
        (0..15).filter { it != 9 }.forEach { Singletons.userStats.quizCompletedFor(it) }
        Singletons.userStats.updateQuizzesPercent()
        openQuizOf(9)
        answer(*rightAnswers(9))
        // The last success opens the congratulations with type quizzes_completed and saves that
        // they were shown.
        assertEquals(R.id.congratsFragment, nav.currentDestination?.id)
        assertEquals("quizzes_completed", current.requireArguments().getString("type"))
        assertEquals(true, Singletons.userPreferences.getSharedProperty(main, "quizzesCompletedCongrats", "boolean"))
        // The English image, as the device locale is en.
        assertEquals(drawableId("tt_congrats_quiz_en"),
            shadowOf(current.requireView().findViewById<ImageView>(R.id.messageImageView).drawable).createdFromResId)
        click(R.id.buttonCongratsExit)
        // Leaving the congratulations shows the result with the congratulations title and 100%.
        assertEquals(R.id.statueQuizResultFragment, nav.currentDestination?.id)
        assertEquals(main.getString(R.string.congratulations), text(R.id.textViewQuizResultTitle))
        assertEquals(100, Singletons.userStats.getQuizzesPercent())
    }

    @Test
    fun pointsAndPercentsRules() {
        // A bare instance, apart from the app's singleton.
        val stats = UserStats()
        // With no quizzes the percent is 0.
        stats.updateQuizzesPercent()
        assertEquals(0, stats.getQuizzesPercent())
        (0..2).forEach { stats.quizCompletedFor(it) }
        stats.updateQuizzesPercent()
        assertEquals(18, stats.getQuizzesPercent())        // 3/16 = 18.75, truncated
        assertEquals(0, stats.getQuizzesPoints())          // under 20%
        stats.quizCompletedFor(3); stats.quizCompletedFor(3); stats.quizCompletedFor(0)
        stats.updateQuizzesPercent()
        assertEquals(25, stats.getQuizzesPercent())        // repeated completions count once
        // 25% gives 2 points.
        assertEquals(2, stats.getQuizzesPoints())

        (0..10).forEach { stats.setStatOf(it, "lastCall", 1L) }          // 11/16 = 68%
        (0..7).forEach { stats.setStatOf(it, "lastCallCompleted", 1L) }  // 8/16 = 50%
        assertEquals(68, stats.getStatuesVisitedPercent())
        // 68% gives 6 and 50% gives 4 points, so the total below is 6 + 4 + 2 = 12.
        assertEquals(6, stats.getStatuesVisitedPoints())
        assertEquals(50, stats.getStatuesListenedPercent())
        assertEquals(4, stats.getStatuesListenedPoints())
        stats.updateCurrentPoints()
        assertEquals(12, stats.getCurrentPoints())

        // Every statue complete in all three stats gives 100% and the full 30 points.
        Constants.Statues.forEach {
            stats.quizCompletedFor(it.id); stats.setStatOf(it.id, "lastCall", 1L); stats.setStatOf(it.id, "lastCallCompleted", 1L)
        }
        stats.updateQuizzesPercent(); stats.updateCurrentPoints()
        assertEquals(100, stats.getQuizzesPercent())
        assertEquals(30, stats.getCurrentPoints())

        // resetStats clears quizzes, points and visits but keeps the path in progress.
        stats.startPath("short")
        stats.resetStats()
        assertEquals(0, stats.getQuizzesPercent())
        assertFalse(stats.isQuizCompletedFor(0))
        assertEquals(0, stats.getCurrentPoints())
        assertEquals(0, stats.getStatuesVisitedPercent())
        assertEquals("short", stats.pathInProgressType())
    }
}
