/*
 * Runs a four-choice quiz for one statue, picked by the "statue_id" argument, and tracks whether
 * every answer was right. onCreate looks the quiz up in Constants, and onStart wires the four
 * answer buttons to one shared click listener. Each click updates allAnswersCorrect and calls
 * nextQuestion, which fades the question out, advances currentQuestion, and then either redraws
 * the next question or calls showResult. showResult records a first fully correct run in
 * Singletons.userStats, sends a local broadcast, and navigates to the result screen.
 */
package digital.diapason.echo.talkingteens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [StatueQuizFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class StatueQuizFragment : Fragment() {
    private var statueId: Int? = null
    /**
     * Index into quiz.questions. It reaches questions.size after the last answer, and onResume and
     * updateAnswerUI treat that value as the signal to call resetQuiz.
     */
    var currentQuestion: Int = 0
    private var listener: OnFragmentInteractionListener? = null
    var quiz: quiz? = null
    /**
     * Starts true and only ever changes to false during a run, so a single wrong answer makes the
     * whole run count as failed until resetQuiz.
     */
    var allAnswersCorrect: Boolean = true

    /**
     * The tag is the 0-based button index set in onStart, while correctAnswer is 1-based: tagging
     * the third button 2 matches a correctAnswer of 3. Views with a non-Int tag, or a tag outside
     * 0..3, are ignored.
     */
    val questionAnswered = View.OnClickListener {
        val answer = it.tag as? Int
        if (answer != null) {
            if (answer in 0..3) {
                if (quiz != null) {
                    if (quiz!!.questions[currentQuestion].correctAnswer == answer+1) {
                        // ANDing with true leaves the flag as it was, so an earlier miss still
                        // counts.
                        allAnswersCorrect = true && allAnswersCorrect
                    } else {
                        allAnswersCorrect = false
                    }
                    nextQuestion()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Bundle.getInt returns 0 when the key is absent, so a missing argument selects statue
            // 0.
            val id = it.getInt("statue_id")
            // For an id outside Constants.Statues, quiz stays null, and every method that checks
            // quiz then does nothing.
            if (id in Constants.Statues.indices) {
                statueId = id
                // The same statueId indexes both Constants.Statues and Constants.Quizzes.
                quiz = Constants.Quizzes[statueId!!]
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (quiz != null) {
            (activity as AppCompatActivity).supportActionBar!!.title = getString(Constants.Statues[statueId!!].name)
            // Coming back to a finished run, where the index sits past the end, starts the quiz
            // again from the first question.
            if (currentQuestion >= quiz!!.questions.size) {
                resetQuiz()
            }
            updateAnswerUI()
        }
    }

    fun resetQuiz() {
        currentQuestion = 0
        allAnswersCorrect = true
    }

    override fun onStart() {
        super.onStart()
        // Button tags 0 to 3 are what the shared listener maps to answers. They are set here,
        // after the view exists, because requireView throws before then.
        requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer1).setOnClickListener(questionAnswered)
        requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer1).tag = 0
        requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer2).setOnClickListener(questionAnswered)
        requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer2).tag = 1
        requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer3).setOnClickListener(questionAnswered)
        requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer3).tag = 2
        requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer4).setOnClickListener(questionAnswered)
        requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer4).tag = 3
        updateAnswerUI()
    }

    private fun updateAnswerUI() {
        if (quiz != null) {
            // When the index has run off the end, the quiz is reset, but the old texts stay on
            // screen until the next call.
            if (currentQuestion < quiz!!.questions.size) {
                requireView().findViewById<TextView>(R.id.textViewStatueQuizQuestion).text =
                    getString(quiz!!.questions[currentQuestion].question)
                requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer1).text =
                    getString(quiz!!.questions[currentQuestion].answers[0])
                requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer2).text =
                    getString(quiz!!.questions[currentQuestion].answers[1])
                requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer3).text =
                    getString(quiz!!.questions[currentQuestion].answers[2])
                requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer4).text =
                    getString(quiz!!.questions[currentQuestion].answers[3])
            } else {
                resetQuiz()
            }
        }
    }

    fun nextQuestion() {
        // Disabling all four buttons during the 500 ms fade keeps a second tap from scoring again
        // and advancing twice.
        requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer1).isEnabled = false
        requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer2).isEnabled = false
        requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer3).isEnabled = false
        requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer4).isEnabled = false
        requireView().findViewById<ConstraintLayout>(R.id.layoutStatueQuizQuestion).animate().alpha(0f).setDuration(500).withEndAction {
            // The user may have left the quiz during the fade.
            if (view == null) return@withEndAction
            // The question advances only once it has faded fully out, so the new text never shows
            // mid-fade.
            currentQuestion++
            if (quiz != null) {
                if (currentQuestion < quiz!!.questions.size) {
                    updateAnswerUI()
                    requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer1).isEnabled = true
                    requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer2).isEnabled = true
                    requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer3).isEnabled = true
                    requireView().findViewById<Button>(R.id.buttonStatueQuizAnswer4).isEnabled = true
                    // The buttons are enabled again before a 200 ms fade back in. After the last
                    // question they stay disabled while showResult navigates away.
                    requireView().findViewById<ConstraintLayout>(R.id.layoutStatueQuizQuestion).animate().alpha(1f).setDuration(200).start()
                } else {
                    // end of quiz
                    showResult()
                }
            }
        }.start()
    }

    fun showResult() {
        if (quiz != null) {
            val args = Bundle()
            args.putInt("statue_id", statueId!!)
            if (allAnswersCorrect) {
                // Only the first fully correct run records the completion, updates the percentage
                // and broadcasts. Later correct runs still navigate with a true result.
                if (!Singletons.userStats.isQuizCompletedFor(statueId!!)) {
                    Singletons.userStats.quizCompletedFor(statueId!!)
                    Singletons.userStats.updateQuizzesPercent()
                    // Local broadcast action "tt_quiz_completed" with the statue id in the
                    // "statueId" extra.
                    val intent = Intent("tt_quiz_completed").also { intent ->
                        intent.putExtra("statueId", statueId!!)
                    }
                    LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent)
                }
                args.putBoolean("tt_quiz_correct", true)
            } else {
                args.putBoolean("tt_quiz_correct", false)
            }

            // The result screen receives "statue_id" and "tt_quiz_correct" in args.
            Navigation.findNavController(requireActivity(),
                R.id.nav_host_fragment
            ).navigate(R.id.statueQuizResultFragment, args)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_statue_quiz, container, false)
    }

    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Hides three toolbar items while the quiz is shown. This callback runs because onAttach
        // calls setHasOptionsMenu(true).
        menu?.findItem(R.id.spinner_filter)?.let {
            it.setVisible(false)
        }
        menu?.findItem(R.id.action_info_paths)?.let {
            it.setVisible(false)
        }
        menu?.findItem(R.id.action_show_on_maps)?.let {
            it.setVisible(false)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
        // The listener is kept only when the host context implements the interface; otherwise
        // onButtonPressed does nothing.
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Optionally implemented by the hosting activity to receive
     * interactions from this fragment.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment StatueQuizFragment.
         */
        @JvmStatic
        fun newInstance(statueId: Int) =
            StatueQuizFragment().apply {
                // Stores the id under the "statue_id" key that onCreate reads back.
                arguments = Bundle().apply {
                    putInt("statue_id", statueId)
                }
            }
    }
}
