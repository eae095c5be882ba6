/*
 * Shows the screen where the user picks a short or a full path. Each start button reads resume or
 * start, depending on which path is in progress and whether its completion is above zero. onResume
 * shows an info dialog until the "pathsAcknowledged" shared property is true, then calls updateUI
 * to refresh the labels and the clear control from Singletons.userStats. onStart wires the
 * buttons. Starting one type while the other is partly done asks for confirmation first. Every
 * start calls startPath and then navigates to pathMapFragment, passing the type under
 * "tt_path_type".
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
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

/**
 * Argument key written by newInstance and read back in onCreate.
 */
private const val ARG_PARAM1 = "param1"

private const val ARG_PARAM2 = "param2"

/**
 * Choose a path
 *
 */
class ChoosePathFragment : Fragment() {

    /**
     * Filled from the arguments bundle in onCreate; stays null when there are no arguments or the
     * key is absent.
     */
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Set in onAttach only when the host context implements the interface, and cleared in
     * onDetach, so onButtonPressed does nothing while detached.
     */
    private var listener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onResume() {
        super.onResume()

        (activity as? MainActivity)?.showActionbar(true)

        // The safe cast gives null when the property is missing or not a Boolean, so the info
        // dialog appears on every resume until something stores true.
        val infoShown = Singletons.userPreferences.getSharedProperty(requireContext(),"pathsAcknowledged", "boolean") as? Boolean
        if (infoShown != true) {
            Singletons.utils.showDialog(requireContext(), R.string.dialog_paths_info)
        }

        // Runs after onCreateView, so requireView has a view to search.
        updateUI()
    }

    fun updateUI() {
        // Read once and compared against the strings "full" and "short"; null means no path is in
        // progress.
        val pathType = Singletons.userStats.pathInProgressType()
        // Example: a short path at 40 percent makes the short button read resume and the full
        // button read start.
        if (pathType == "full" && Singletons.userStats.pathPercentCompleted() > 0) {
            requireView().findViewById<Button>(R.id.buttonPathsStartFullPath).text = requireContext().getString(R.string.path_button_resume)
        }else{
            requireView().findViewById<Button>(R.id.buttonPathsStartFullPath).text = requireContext().getString(R.string.path_button_start)
        }
        if (pathType == "short" && Singletons.userStats.pathPercentCompleted() > 0) {
            requireView().findViewById<Button>(R.id.buttonPathsStartShortPath).text = requireContext().getString(R.string.path_button_resume)
        }else{
            requireView().findViewById<Button>(R.id.buttonPathsStartShortPath).text = requireContext().getString(R.string.path_button_start)
        }
        // Any path type with progress above zero shows the clear control; at zero percent it is
        // removed from layout with GONE.
        if (pathType != null && Singletons.userStats.pathPercentCompleted() > 0) {
            requireView().findViewById<FrameLayout>(R.id.viewClearCurrent).visibility = View.VISIBLE
        }else{
            requireView().findViewById<FrameLayout>(R.id.viewClearCurrent).visibility = View.GONE
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_choose_path, container, false)
    }

    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // On this screen only the paths info item is shown; the filter and map items are hidden.
        menu?.findItem(R.id.spinner_filter)?.isVisible = false
        menu?.findItem(R.id.action_info_paths)?.isVisible = true
        menu?.findItem(R.id.action_show_on_maps)?.isVisible = false
    }

    override fun onStart() {
        super.onStart()

        // Does nothing when no path is in progress, since the dialog is only built for a non-null
        // type.
        requireView().findViewById<Button>(R.id.buttonPathClearCurrent).setOnClickListener {
            // Ask for confirmation then clear
            val currentPathType = Singletons.userStats.pathInProgressType()
            if (currentPathType != null) {
                // The activity may be null if the fragment has detached, in which case no dialog
                // is shown.
                activity?.let {
                    val builder = AlertDialog.Builder(it)
                    builder.setPositiveButton(R.string.dialog_ok) { _, _ ->
                        Singletons.userStats.startPath(if (currentPathType == "short") "full" else "short")
                        updateUI()
                    }
                    builder.setNegativeButton(R.string.dialog_cancel) { _, _ ->
                        // no recalculation
                    }
                    builder.setTitle(R.string.dialog_confirm)
                    builder.setMessage(R.string.path_clear_current_confirm)
                    val dialog = builder.create()
                    dialog.show()
                }
            }
        }

        // Asks first only when a full path is strictly between 0 and 100 percent. A finished full
        // path, or one not yet begun, switches to short without a prompt.
        requireView().findViewById<Button>(R.id.buttonPathsStartShortPath).setOnClickListener {
            // Check if path already started and ask if we want to reset it
            if (Singletons.userStats.pathInProgressType() == "full" && Singletons.userStats.pathPercentCompleted() > 0 && Singletons.userStats.pathPercentCompleted() < 100) {
                activity?.let {
                    val builder = AlertDialog.Builder(it)
                    builder.setPositiveButton(R.string.dialog_ok) { _, _ ->
                        Singletons.userStats.startPath("short")

                        // navigate to map view screen for selected type
                        val param = Bundle()
                        // The map screen gets the chosen type through this key, matching the type
                        // just passed to startPath.
                        param.putString("tt_path_type", "short")
                        // Looks up the controller through the activity's nav host rather than this
                        // fragment.
                        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.pathMapFragment, param)

                    }
                    builder.setNegativeButton(R.string.dialog_cancel) { _, _ ->
                        // no recalculation
                    }
                    builder.setTitle(R.string.path_continuing_will_reset_current_path_confirm_title)
                    builder.setMessage(R.string.path_continuing_will_reset_current_path_confirm)
                    val dialog = builder.create()
                    dialog.show()
                }
            } else {
                // Also reached when a short path is already in progress, so startPath("short") is
                // called again for the same type.
                Singletons.userStats.startPath("short")
                // navigate to map view screen for selected type
                val param = Bundle()
                param.putString("tt_path_type", "short")
                Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.pathMapFragment, param)

            }
        }


        // Mirrors the short button: it prompts only when a short path is partly done, between 0
        // and 100 percent exclusive.
        requireView().findViewById<Button>(R.id.buttonPathsStartFullPath).setOnClickListener {
            // Check if path already started and ask if we want to reset it
            if (Singletons.userStats.pathInProgressType() == "short" && Singletons.userStats.pathPercentCompleted() > 0 && Singletons.userStats.pathPercentCompleted() < 100) {
                activity?.let {
                    val builder = AlertDialog.Builder(it)
                    builder.setPositiveButton(R.string.dialog_ok) { _, _ ->
                        Singletons.userStats.startPath("full")
                        // navigate to map view screen
                        val param = Bundle()
                        param.putString("tt_path_type", "full")
                        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                                .navigate(R.id.pathMapFragment, param)

                    }
                    builder.setNegativeButton(R.string.dialog_cancel) { _, _ ->
                        // no recalculation
                    }
                    builder.setTitle(R.string.path_continuing_will_reset_current_path_confirm_title)
                    builder.setMessage(R.string.path_continuing_will_reset_current_path_confirm)
                    val dialog = builder.create()
                    dialog.show()
                }
            }else{
                // Reached when no short path is partly done, including when a full path is already
                // in progress.
                Singletons.userStats.startPath("full")
                val param = Bundle()
                param.putString("tt_path_type", "full")
                Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                        .navigate(R.id.pathMapFragment, param)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Needed so the menu callbacks, including onPrepareOptionsMenu, run for this fragment.
        this.setHasOptionsMenu(true)
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Implemented by the host to receive the Uri passed to onButtonPressed.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    /**
     * Creates the fragment with both parameters stored in its arguments bundle, so they are
     * restored in onCreate after recreation.
     */
    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                ChoosePathFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
