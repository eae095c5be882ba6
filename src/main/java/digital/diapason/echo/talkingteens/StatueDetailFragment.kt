/*
 * Shows one entry of Constants.Statues on a detail screen and leads from it to a map screen or to
 * HTML pages about the character and the statue. The arguments Bundle carries "statue_id" and the
 * show-map flag. onCreate checks the id and resolves the action bar title, onResume applies that
 * title, and onStart fills the inflated layout, hiding rows whose data is empty. Buttons and the
 * options menu navigate through the controller of nav_host_fragment, passing a Bundle with the
 * statue id or with a raw resource id and a title. The listener is set in onAttach and cleared in
 * onDetach.
 */
package digital.diapason.echo.talkingteens

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import java.util.Locale

/**
 * Key written by newInstance and read in onCreate; the id key, by contrast, is the literal
 * "statue_id", repeated wherever a Bundle is built or read.
 */
const val ARG_SHOW_MAP_LINK = "show_map_link"

/**
 * A simple [Fragment] subclass showing the details of a statue.
 * Activities that contain this fragment may implement the
 * [StatueDetailFragment.OnFragmentInteractionListener] interface
 * to handle interaction events.
 * Use the [StatueDetailFragment.newInstance] factory method to
 * create an instance of this fragment.
 */

class StatueDetailFragment : Fragment() {

    private var listener: OnFragmentInteractionListener? = null
    /**
     * Stays null when there are no arguments or the id is out of range, and onStart then leaves
     * the layout unfilled.
     */
    private var statueId: Int? = null
    /**
     * Null only when the fragment has no arguments at all; null and true both show the map button
     * and menu item.
     */
    private var showMapLink: Boolean? = null
    /**
     * Action bar title; stays empty unless onCreate accepts the id.
     */
    private var fTitle = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            showMapLink = args.getBoolean(ARG_SHOW_MAP_LINK)
            val statue_id = args.getInt("statue_id")
            // Bundle.getInt returns 0 for a missing key, so an absent id selects the first statue.
            // With 10 statues, ids 0 to 9 pass and 10 or -1 is rejected.
            if ((statue_id >=0) && (statue_id <Constants.Statues.size)) {
                statueId = statue_id
                // statue.name is a string resource id, resolved here so onResume can set the title
                // without touching the statue again.
                fTitle = Constants.Statues[statueId!!].name.let { getString(it) }
            }
        }
    }

    /**
     * The title is applied on every resume, so it comes back whenever this fragment returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar!!.title = fTitle
    }

    /**
     * Filling happens in onStart, after onCreateView, so requireView finds the inflated layout; it
     * runs again on each start.
     */
    override fun onStart() {
        super.onStart()
        if (statueId!=null) {
            var statue = Constants.Statues[statueId!!]

            requireView().findViewById<ImageView>(R.id.imageViewStatueDetailMain)
                .setImageResource((context!!).resIdByName(statue.main_image, "drawable"))
            requireView().findViewById<TextView>(R.id.textViewStatueDetail).text =
                getString(statue.name)
            requireView().findViewById<TextView>(R.id.textViewStatueLocation).text =
                getString(statue.location)
            var category = ""
            // The first category whose id list contains this statue wins. If none matches, the
            // category text stays empty.
            for ((name, list) in Constants.statuesToCategories) {
                if (list.contains(statue.id)) {
                    category = getString(name)
                    break;
                }
            }
            requireView().findViewById<TextView>(R.id.textViewStatueDetailCategory).text =
                category

            // An empty class_image name hides the class image instead of looking up a drawable.
            if (statue.class_image != "") {
                requireView().findViewById<ImageView>(R.id.imageViewStatueDetailClass)
                    .setImageResource((context!!).resIdByName(statue.class_image, "drawable"))
            } else {
                requireView().findViewById<ImageView>(R.id.imageViewStatueDetailClass).visibility =
                    View.GONE
            }
            // The adopter string is resolved to decide visibility; when it is empty, the class,
            // institute and professor rows are all hidden together.
            if (getString(statue.adopter) != "") {
                requireView().findViewById<TextView>(R.id.textViewStatueDetailClass).text =
                    getString(statue.adopter)
                requireView().findViewById<TextView>(R.id.textViewStatueDetailInstitute).text =
                    getString(statue.institute)
                if (statue.prof.size > 0) {
                    var prof = ""
                    // Joins the names with newlines: ["A", "B"] gives "A\nB". No newline is added
                    // while the text so far is empty, so a leading empty name adds no blank line.
                    for (prof_ in statue.prof) {
                        if (prof.length > 0) prof = prof + '\n'
                        prof = prof + prof_
                    }
                    requireView().findViewById<TextView>(R.id.textViewStatueDetailProf).text = prof
                } else {
                    requireView().findViewById<TextView>(R.id.textViewStatueDetailProf).visibility =
                        View.GONE
                }
            } else {

                requireView().findViewById<TextView>(R.id.textViewStatueDetailClass).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.textViewStatueDetailInstitute).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.textViewStatueDetailProf).visibility =
                    View.GONE
            }

            // Up to three artist slots are filled in order, and names beyond the third are
            // ignored. artist_images is indexed in step with artist, so it needs an entry for each
            // shown name. Example: with two artists, slots 1 and 2 are filled and the slot 3
            // layout is hidden.
            if (statue.artist.size > 0) {
                requireView().findViewById<ImageView>(R.id.imageViewStatueDetailArtist1)
                    .setImageResource(
                        (context!!).resIdByName(
                            statue.artist_images[0],
                            "drawable"
                        )
                    )
                requireView().findViewById<TextView>(R.id.textViewStatueDetailArtist1).text =
                    statue.artist[0]
                if (statue.artist.size > 1) {
                    requireView().findViewById<ImageView>(R.id.imageViewStatueDetailArtist2)
                        .setImageResource(
                            (context!!).resIdByName(
                                statue.artist_images[1],
                                "drawable"
                            )
                        )
                    requireView().findViewById<TextView>(R.id.textViewStatueDetailArtist2).text =
                        statue.artist[1]
                    if (statue.artist.size > 2) {
                        requireView().findViewById<ImageView>(R.id.imageViewStatueDetailArtist3)
                            .setImageResource(
                                (context!!).resIdByName(
                                    statue.artist_images[2],
                                    "drawable"
                                )
                            )
                        requireView().findViewById<TextView>(R.id.textViewStatueDetailArtist3).text =
                            statue.artist[2]
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.layoutStatueDetailArtist3).visibility =
                            View.GONE
                    }
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.layoutStatueDetailArtist2).visibility =
                        View.GONE
                    requireView().findViewById<LinearLayout>(R.id.layoutStatueDetailArtist3).visibility =
                        View.GONE
                }
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.layoutStatueDetailArtist1).visibility =
                    View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.layoutStatueDetailArtist2).visibility =
                    View.GONE
                requireView().findViewById<LinearLayout>(R.id.layoutStatueDetailArtist3).visibility =
                    View.GONE
            }

            requireView().findViewById<TextView>(R.id.textViewStatueCharacterHistory).text =
                getString(statue.brief_character)
            requireView().findViewById<TextView>(R.id.textViewStatueStatueHistory).text =
                getString(statue.brief_statue)
            // Same rule as the map item in onPrepareOptionsMenu: the button is wired when the flag
            // is null or true and hidden when it is false.
            if ((showMapLink == null) || (showMapLink!!)) {
                requireView().findViewById<Button>(R.id.buttonOpenStatueInMap)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val bundle = Bundle()
                            bundle.putInt("statue_id", statueId!!)
                            // The statue id goes under the same "statue_id" key this fragment
                            // reads from its own arguments.
                            Navigation.findNavController(activity!!, R.id.nav_host_fragment)
                                .navigate(R.id.mapFragment, bundle)
                        }

                    })
            }
            else {
                requireView().findViewById<Button>(R.id.buttonOpenStatueInMap).visibility = View.GONE
            }
            requireView().findViewById<Button>(R.id.buttonOpenCharacterPage)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val bundle = Bundle()
                        // Non-Italian locales use the English version of the page
                        var html_filename = getCurrentLocale( context!!).let {
                            if (it.language != "it") {
                                statue.full_text_character + "_en"
                            } else {
                                statue.full_text_character
                            }
                        }
                        // The page is passed as a raw resource id under "html", with its heading
                        // under "title".
                        bundle.putInt("html", context!!.resIdByName(html_filename, "raw"))
                        bundle.putString("title", getString(R.string.statue_detail_personaggio_title))
                        Navigation.findNavController(activity!!, R.id.nav_host_fragment)
                            .navigate(R.id.htmlFragment, bundle)

                    }
                })
            // Works like the character button, but uses full_text_statue and the statue page
            // title.
            requireView().findViewById<Button>(R.id.buttonOpenStatuePage)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val bundle = Bundle()
                        var html_filename = getCurrentLocale( context!!).let {
                            if (it.language!="it") {
                                statue.full_text_statue + "_en"
                            }
                            else {
                                statue.full_text_statue
                            }
                        }
                        bundle.putInt("html", context!!.resIdByName(html_filename, "raw"))
                        bundle.putString("title", getString(R.string.statue_detail_statua_title))
                        Navigation.findNavController(activity!!, R.id.nav_host_fragment)
                            .navigate(R.id.htmlFragment, bundle)

                    }
                })
        }
    }
    /**
     * Returns the first locale of the configuration on API 24 (N) and later, and the single
     * configuration locale on older versions.
     */
    fun getCurrentLocale(context : Context): Locale {
        val locale : Locale
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.resources.configuration.locales.get(0)
        } else {
            locale = context.resources.configuration.locale
        }
        return locale
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_statue_detail, container, false)
    }

    /**
     * Forwards to the host listener if one was attached; otherwise it does nothing.
     */
    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    /**
     * Only called because setHasOptionsMenu(true) is set in onAttach. The filter and paths items
     * are hidden here, and the map item follows the same flag rule as the map button.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu?.findItem(R.id.spinner_filter)?.isVisible = false
        menu?.findItem(R.id.action_info_paths)?.isVisible = false
        menu?.findItem(R.id.action_show_on_maps)?.isVisible = (showMapLink == null) || (showMapLink!!)
    }
    /**
     * The map action does the same navigation as the map button. Every other item goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item?.itemId==R.id.action_show_on_maps) {
            val bundle = Bundle()
            bundle.putInt("statue_id", statueId!!)
            Navigation.findNavController(activity!!, R.id.nav_host_fragment)
                .navigate(R.id.mapFragment, bundle)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Enables onPrepareOptionsMenu and onOptionsItemSelected for this fragment.
        setHasOptionsMenu(true)
        // The listener is kept only when the host context implements the interface; otherwise it
        // stays null.
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener makes onButtonPressed a no-op once the fragment is detached.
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
         * @param statueId statue id.
         * @param showMapLink show link to map.
         * @return A new instance of fragment StatueDetailFragment.
         */
        @JvmStatic
        fun newInstance(statueId : Int, showMapLink : Boolean) : StatueDetailFragment {
            // Puts both keys into the arguments Bundle so that onCreate finds the id and the map
            // flag.
            val fragment = StatueDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("statue_id", statueId)
                    putBoolean(ARG_SHOW_MAP_LINK, showMapLink)
                }
            }
            return fragment
        }
    }
}
