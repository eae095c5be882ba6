/*
 * Shows the summary screen after a statue call and routes the user onward from it. The statue id
 * comes from the fragment arguments in onCreate. onStart then wires four buttons to
 * navigation-controller actions, fills in the statue name and, when the user stats reach 100
 * percent, opens a congratulations screen. The exit and quiz actions also send a local
 * "tt_broadcast_user_available" broadcast after navigating. A host context that implements
 * OnFragmentInteractionListener is held between onAttach and onDetach.
 */
package digital.diapason.echo.talkingteens

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavOptions
import androidx.navigation.Navigation

import kotlin.jvm.JvmStatic

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class StatueCallSummaryFragment : Fragment() {
    /**
     * Stays null only when the fragment has no arguments; if arguments exist but lack a
     * "statue_id" key, Bundle.getInt yields 0.
     */
    private var statueId: Int? = null
    private var listener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            statueId = it.getInt("statue_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_statue_call_summary, container, false)
    }

    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    /**
     * Runs each time the fragment starts, so the listeners are set again and the congratulations
     * checks repeat on every return to this screen; the view must already exist, since it is
     * dereferenced with !!.
     */
    override fun onStart() {
        super.onStart()
        view!!.findViewById<Button>(R.id.buttonCallSummaryRecall).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                Navigation.findNavController(activity!!, R.id.nav_host_fragment).popBackStack()
            }
        })
        // Pops twice, once off this summary and once more off the entry below it, then announces
        // over the local broadcast manager that the user is available.
        view!!.findViewById<Button>(R.id.buttonCallSummaryExit).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                Navigation.findNavController(activity!!, R.id.nav_host_fragment).popBackStack()
                Navigation.findNavController(activity!!, R.id.nav_host_fragment).popBackStack()
                LocalBroadcastManager.getInstance(context!!).sendBroadcast(Intent("tt_broadcast_user_available"))
            }
        })
        // Builds a plain-text share intent whose body is the content string followed by the app's
        // package name, and lets the system chooser pick the target app.
        view!!.findViewById<Button>(R.id.buttonCallSummaryShare).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    getString(R.string.share_talking_teens_action_subj)
                )
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    getString(R.string.share_talking_teens_action_cont) + activity!!.packageName
                )
                startActivity(
                    Intent.createChooser(
                        shareIntent,
                        resources.getString(R.string.share_talking_teens_action_title)
                    )
                )
            }
        })
        view!!.findViewById<Button>(R.id.buttonCallSummaryQuiz).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // popUpTo mainFragment (inclusive) clears main and everything above it before main is
                // shown again, so Back from the statue quiz goes to the quiz list and then to the one
                // main.
                Navigation.findNavController(activity!!, R.id.nav_host_fragment)
                    .navigate(R.id.mainFragment, null, NavOptions.Builder().setPopUpTo(R.id.mainFragment, true).build())
                Navigation.findNavController(activity!!, R.id.nav_host_fragment)
                    .navigate(R.id.quizListFragment, null)
                // The three navigations leave main, quiz list and statue quiz stacked in that
                // order, with the statue id passed only to the last; statueId!! throws if the
                // fragment had no arguments.
                val args = Bundle()
                args.putInt("statue_id", statueId!!)
                Navigation.findNavController(activity!!, R.id.nav_host_fragment)
                    .navigate(R.id.statueQuizFragment, args)
                LocalBroadcastManager.getInstance(context!!).sendBroadcast(Intent("tt_broadcast_user_available"))
            }
        })

        // The id is used as an index into Constants.Statues, whose name is passed to getString as
        // a string resource id, so an id outside the list throws.
        statueId?.let {
            view!!.findViewById<TextView>(R.id.textViewCallSummaryStatueName).text =
                getString(Constants.Statues[it].name)
        }

        // A missing preference reads as null and is treated the same as false, meaning that
        // message has not been shown yet.
        val listenedMessageAlreadyShown =
            Singletons.userPreferences.getSharedProperty(context!!, "allListenedCongrats", "boolean") as? Boolean
        val visitedMessageAlreadyShown =
            Singletons.userPreferences.getSharedProperty(context!!, "allVisitedCongrats", "boolean") as? Boolean
        val percentVisitedAll = Singletons.userStats.getStatuesVisitedPercent()
        // Both checks run independently; if both totals reach 100 and neither flag is set, two
        // congratulations screens are pushed, with "all_visited" on top of "all_listened".
        if (Singletons.userStats.getStatuesListenedPercent() >= 100 && (listenedMessageAlreadyShown == null || !listenedMessageAlreadyShown)) {
            val bundle = Bundle()
            bundle.putString("type", "all_listened")
            Navigation.findNavController(activity!!, R.id.nav_host_fragment)
                .navigate(R.id.congratsFragment, bundle)
        }
        if (percentVisitedAll>= 100 && (visitedMessageAlreadyShown == null || !visitedMessageAlreadyShown)) {
            val bundle = Bundle()
            bundle.putString("type", "all_visited")
            Navigation.findNavController(activity!!, R.id.nav_host_fragment)
                .navigate(R.id.congratsFragment, bundle)
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is kept only when the host implements the interface; otherwise it stays
        // null and onButtonPressed does nothing.
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    /**
     * Creates the fragment with both strings stored in its arguments under ARG_PARAM1 and
     * ARG_PARAM2.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            StatueCallSummaryFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
