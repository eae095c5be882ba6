/*
 * Shows the outcome of a statue quiz. newInstance packs a statue index and a correct/incorrect
 * flag into the arguments, onCreate reads them and sets the action bar title, and onStart fills
 * the result texts and wires the two buttons. On a correct answer, the shared quiz completion
 * percentage picks between a progress message and a completion message. At 100 percent it also
 * opens the congratulations screen, unless a shared preference records that it was already shown.
 * Both buttons pop the navigation back stack: once to retry, twice to go back further.
 */
package digital.diapason.echo.talkingteens

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class StatueQuizResultFragment: Fragment() {

    /**
     * Set only when the argument index is inside Constants.Statues, otherwise it stays null.
     */
    private var statueId: Int? = null
    /**
     * Null until onCreate finds arguments; onStart treats null like false and shows the failure
     * texts.
     */
    private var quizResult: Boolean? = null
    private var listener: OnFragmentInteractionListener? = null

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val statueIdParam = it.getInt("statue_id")
            // The range check guards the Constants.Statues lookup: with 5 statues, an index of 5
            // or -1 leaves statueId null and the title unchanged. getInt returns 0 for a missing
            // key, so a missing id reads as statue 0.
            if (statueIdParam >= 0 && statueIdParam < Constants.Statues.size) {
                statueId = statueIdParam
                val actionBar = (activity as AppCompatActivity).supportActionBar!!
                actionBar.title = getString(Constants.Statues[statueIdParam].name)
            }
            // getBoolean gives false when the key is absent, which sends onStart down the failure
            // branch.
            quizResult = it.getBoolean("tt_quiz_correct")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_statue_quiz_result, container, false)
    }

    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    /**
     * The texts are filled here, after onCreateView, so requireView() returns the inflated layout.
     */
    override fun onStart() {
        super.onStart()

        when {
            quizResult == true -> {
                when {
                    // The percentage comes from the shared stats singleton, not from this
                    // fragment's arguments; 100 or more counts as every quiz done.
                    Singletons.userStats.getQuizzesPercent() >= 100 -> {
                        requireView().findViewById<TextView>(R.id.textViewQuizResultTitle).text = getString(R.string.congratulations)
                        requireView().findViewById<TextView>(R.id.textViewQuizResultDescription).text = getString(R.string.quizzes_completed)
                        requireView().findViewById<TextView>(R.id.textViewQuizResultPercent).visibility = View.GONE
                        requireView().findViewById<TextView>(R.id.textViewQuizResultEndDescription).visibility = View.GONE

                        // The as? cast turns a missing or non-Boolean value into null, and null
                        // also opens the congratulations screen.
                        val sharedCongratsShown = Singletons.userPreferences.getSharedProperty(context!!, "quizzesCompletedCongrats", "boolean") as? Boolean
                        if (sharedCongratsShown != true) {
                            val bundle = Bundle()
                            bundle.putString("type", "quizzes_completed")
                            // Pushes congratsFragment above this result, with the type passed in
                            // the bundle.
                            Navigation.findNavController(activity!!, R.id.nav_host_fragment).navigate(R.id.congratsFragment, bundle)
                        }
                    }
                    else -> {
                        requireView().findViewById<TextView>(R.id.textViewQuizResultTitle).text = getString(R.string.compliments)
                        requireView().findViewById<TextView>(R.id.textViewQuizResultDescription).text = getString(R.string.game_quiz_result_text_ok)
                                // For example, a stored 40 percent is shown as "40%".
                                requireView().findViewById<TextView>(R.id.textViewQuizResultPercent).text = "${Singletons.userStats.getQuizzesPercent()}%"
                    }
                }
                // Retry is hidden after a correct answer, so it is visible only in the failure
                // branch.
                val buttonView = requireView().findViewById<Button>(R.id.buttonStatueQuizRetry)
                buttonView.visibility = View.GONE
            }
            else -> {
                requireView().findViewById<TextView>(R.id.textViewQuizResultTitle).text = getString(R.string.pity)
                requireView().findViewById<TextView>(R.id.textViewQuizResultDescription).text = getString(R.string.game_quiz_result_text_ko)
                requireView().findViewById<TextView>(R.id.textViewQuizResultPercent).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.textViewQuizResultEndDescription).visibility = View.GONE
            }
        }

        requireView().findViewById<Button>(R.id.buttonStatueQuizRetry).setOnClickListener {
            // A single pop returns to the destination that opened this result.
            Navigation.findNavController(activity!!, R.id.nav_host_fragment).popBackStack()
        }

        requireView().findViewById<Button>(R.id.buttonStatueQuizBackToQuizzes).setOnClickListener {
            // Two pops remove this result and the destination below it.
            Navigation.findNavController(activity!!, R.id.nav_host_fragment).popBackStack()
            Navigation.findNavController(activity!!, R.id.nav_host_fragment).popBackStack()
        }
    }

    /**
     * Hides three activity menu items while this screen is shown; this callback runs because
     * onAttach calls setHasOptionsMenu(true).
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu?.findItem(R.id.spinner_filter)?.isVisible = false
        menu?.findItem(R.id.action_info_paths)?.isVisible = false
        menu?.findItem(R.id.action_show_on_maps)?.isVisible = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
        // The listener is taken only from a host that implements the interface; otherwise
        // onButtonPressed does nothing.
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener on detach drops the reference to the host.
        listener = null
    }

    companion object {

        /**
         * Builds the fragment with the same two argument keys that onCreate reads.
         */
        @JvmStatic
        fun newInstance(statueId: Int, quizCorrect: Boolean) =
            StatueQuizResultFragment().apply {
                arguments = Bundle().apply {
                    putInt("statue_id", statueId)
                    putBoolean("tt_quiz_correct", quizCorrect)
                }
            }
    }
}
