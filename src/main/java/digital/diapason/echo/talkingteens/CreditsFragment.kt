/*
 * Shows a credits screen with one image button that opens an external web page, adding the user's
 * preferred language to its address, and also sends a local "tt_clicked_credits" broadcast.
 * onAttach turns on options-menu handling so onPrepareOptionsMenu can hide the filter, path-info
 * and map actions. It also captures the host as the interaction listener when the host implements
 * the interface, and onDetach drops it. onResume shows the action bar when the host is
 * MainActivity.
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
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/**
 * Bundle keys shared by newInstance and onCreate, private to this file like the other fragments'.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Fragment for Credits
 */
class CreditsFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Set in onAttach only if the host implements the interface, and cleared in onDetach so the
     * fragment keeps no reference to a detached host.
     */
    private var listener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onResume(){
        super.onResume()
        val act = activity as? MainActivity
        act?.showActionbar(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View?{
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_credits, container, false)
    }

    /**
     * Does nothing when the host did not implement the listener.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onStart() {
        super.onStart()
        // view is non-null here because onCreateView returns the inflated layout, and each onStart
        // sets a new click listener that replaces the previous one.
        val diapasonButton : ImageButton = view!!.findViewById(R.id.imageButtonDiapason)
        diapasonButton.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                var intent = Intent("android.intent.action.VIEW");
                // The preferred language string becomes the value of the last query parameter, so
                // an "en" preference makes the address end in utm_content=en.
                intent.data =  Uri.parse("https://studio.example/?utm_source=App&utm_medium=Credits&utm_campaign=TalkingTeens&utm_content=" +
                        Singletons.userPreferences.getOrInitializePreferredLanguage(context!!))
                startActivity(intent)
                // After the page is launched, a broadcast with link "diapason" reports the click
                // to receivers registered with LocalBroadcastManager in this process.
                val intent2 = Intent("tt_clicked_credits")
                intent2.putExtra("link", "diapason")
                LocalBroadcastManager.getInstance(context!!).sendBroadcast(intent2)
            }
        })
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // findItem returns null for items missing from the current menu, so the safe calls skip
        // any that are absent.
        menu?.findItem(R.id.spinner_filter)?.isVisible = false
        menu?.findItem(R.id.action_info_paths)?.isVisible = false
        menu?.findItem(R.id.action_show_on_maps)?.isVisible = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without this call the fragment would not receive onPrepareOptionsMenu.
        setHasOptionsMenu(true)

        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Implemented by activities that contain this fragment to receive
     * interaction events from it.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment CreditsFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            CreditsFragment().apply {
                // These arguments are read back in onCreate, including after the framework
                // recreates the fragment.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
