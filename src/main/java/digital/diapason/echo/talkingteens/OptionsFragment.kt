/*
 * Builds the settings screen, where the user can reset their points and pick the app language:
 * Italian, English or LIS. Click and selection handlers are attached in onStart, after the view
 * exists, and write straight into Singletons.userStats and Singletons.userPreferences. The
 * fragment joins the activity's options menu from onAttach so that, in onPrepareOptionsMenu, it
 * can hide the filter, path-info and show-on-maps items. onResume asks MainActivity to show its
 * action bar. Any host that implements OnFragmentInteractionListener gets URIs passed on by
 * onButtonPressed.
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
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class OptionsFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Language code read from preferences in onStart; it is used to preselect the matching radio
     * button.
     */
    private var currentLang: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onResume() {
        super.onResume()

        (activity as? MainActivity)?.showActionbar(true)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_options, container, false)
    }

    /**
     * Passes the URI to the host only while one is attached; it does nothing otherwise.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // These items are hidden each time the menu is prepared, so they stay hidden on this
        // screen even though the activity's menu contains them.
        menu?.findItem(R.id.spinner_filter)?.let {
            it.isVisible = false
        }


        menu?.findItem(R.id.action_info_paths)?.let {
            it.isVisible = false
        }


        menu?.findItem(R.id.action_show_on_maps)?.let {
            it.isVisible = false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without this call onPrepareOptionsMenu would never be called for this fragment.
        setHasOptionsMenu(true)

        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()

        // onStart can run again on the same view, and each run replaces the previous click
        // listener rather than adding a second one.
        view!!
            .findViewById<Button>(R.id.buttonOptionsResetPoints)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    this@OptionsFragment.activity?.let { activity ->
                        val builder = AlertDialog.Builder(activity)

                        builder.apply {
                            setPositiveButton(
                                R.string.dialog_ok
                            ) { di, i ->
                                Singletons.userStats.resetStats()
                                // A second dialog, with only an OK button, confirms the reset once
                                // it has happened.
                                this@OptionsFragment.activity?.let { activity ->
                                    val builder = AlertDialog.Builder(activity)
                                    builder.apply {
                                        setPositiveButton(
                                            R.string.dialog_ok
                                        ) { _, _ -> }
                                        setTitle(R.string.dialog_esito)
                                        setMessage(R.string.options_reset_points_confirmed)
                                    }
                                    builder.create()?.show()

                                }
                            }
                            setNegativeButton(R.string.dialog_cancel) { _, _ -> }
                            setTitle(R.string.dialog_confirm)
                            setMessage(R.string.options_reset_points_confirm)
                        }
                        builder.create()?.show()
                    }
                }
            })



        // Reads the stored language, setting it up first if none is stored, so a code is always
        // available to match against the radio buttons.
        currentLang = Singletons.userPreferences.getOrInitializePreferredLanguage(context!!)
        // This runs before the listener below is attached on the first pass, so preselecting a
        // button does not write the same value back. A code outside the three cases leaves every
        // button unchecked.
        when (currentLang) {
            "it" -> view!!.findViewById<RadioButton>(R.id.radioButtonItaliano).isChecked = true
            "LIS" -> view!!.findViewById<RadioButton>(R.id.radioButtonLIS).isChecked = true
            "en" -> view!!.findViewById<RadioButton>(R.id.radioButtonInglese).isChecked = true
        }

        view!!.findViewById<RadioGroup>(R.id.radioGroupOptionsLanguage)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // checkedId is the checked button's id; any other id, including -1 when the
                // selection is cleared, changes nothing.
                when (checkedId) {
                    (R.id.radioButtonItaliano) -> {
                        Singletons.userPreferences.setPreferredLanguage(
                            this@OptionsFragment.context!!, "it")
                    }
                    (R.id.radioButtonInglese) -> {
                        Singletons.userPreferences.setPreferredLanguage(
                            this@OptionsFragment.context!!, "en")
                    }
                    (R.id.radioButtonLIS) -> {
                        Singletons.userPreferences.setPreferredLanguage(
                            this@OptionsFragment.context!!, "LIS")
                    }
                }
            }
        })


    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            OptionsFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
