/*
 * Displays the comic of one statue as slides in a VerticalViewPager, picking the statue by an
 * index passed in the fragment arguments. newInstance packs that index and a map-link flag into
 * the arguments, and onCreate reads them back, keeping the index only if it falls inside
 * Constants.Statues. onViewCreated then builds the slide adapter from that statue's comic. The
 * options menu hides the filter and info items, and shows the map item unless the flag is false;
 * choosing the map item navigates to the map screen with the same index. onAttach turns on the
 * options menu and keeps the host as a listener when it implements the interface.
 */
package digital.diapason.echo.talkingteens

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.navigation.Navigation
import androidx.viewpager.widget.PagerAdapter
import java.util.Locale

/**
 * Shows the comic of a single statue as vertically paged slides.
 */
class ComicsDetailFragment : Fragment() {

    private var statueId: Int? = null
    private var fTitle: String = ""
    private var showMapLink: Boolean? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Bundle.getBoolean yields false for a missing key, so the flag stays null only when
            // the fragment has no arguments at all.
            showMapLink = it.getBoolean(ARG_SHOW_MAP_LINK)

            // A missing key yields 0, which selects the first statue. With 5 statues, an index of
            // 5 or -1 fails the range check, leaving statueId null and fTitle empty.
            val argStatueId = it.getInt(ARG_STATUE_ID)
            if ((argStatueId >= 0) && (argStatueId < Constants.Statues.size)) {
                statueId = argStatueId
                fTitle = getString(Constants.Statues[statueId!!].name)
            }
        }
    }

    /**
     * Setting the title on every resume restores the statue name in the shared action bar when
     * returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        (activity as AppCompatActivity).supportActionBar!!.title =
            getString(Constants.Statues[statueId!!].name)
    }

    private var mPager: VerticalViewPager? = null
    private val NUM_PAGES: Int = 3
    private var mPagerAdapter: PagerAdapter? = null

    private var listener: OnFragmentInteractionListener? = null

    private var currentLang = "en"

    /**
     * Returns the first entry of the configuration's locale list on API 24 and later, and the
     * single deprecated locale field on older releases.
     */
    fun getCurrentLocale(context: Context): Locale {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            context.resources.configuration.locales.get(0)
        } else {

            @Suppress("DEPRECATION")
            context.resources.configuration.locale
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_comics_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPager = view.findViewById(R.id.pager)
        // Passing childFragmentManager makes the slide fragments children of this fragment, so
        // their state lives and dies with it.
        val pagerAdapter = ScreenSlidePagerAdapter(childFragmentManager, Constants.Statues[statueId!!].comic!!)
        mPager!!.adapter = pagerAdapter
    }

    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }


    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu?.findItem(R.id.spinner_filter)?.setVisible(false)
        menu?.findItem(R.id.action_info_paths)?.setVisible(false)
        // Only an explicit false hides the map item; a null flag (no arguments) leaves it visible.
        menu?.findItem(R.id.action_show_on_maps)?.setVisible(showMapLink == null || showMapLink == true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The statue index is forwarded under the same ARG_STATUE_ID key. Returning true marks the
        // item as handled, and any other item falls through to the default handling.
        if (item != null && item.itemId == R.id.action_show_on_maps) {
            val bundle = Bundle()
            bundle.putInt(ARG_STATUE_ID, statueId!!)
            Navigation.findNavController(activity!!, R.id.nav_host_fragment)
                .navigate(R.id.mapFragment, bundle)

            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * getCount reports 1 when no comic is set, and otherwise the number of comic entries. getItem
     * builds each slide from the comic entry and the translation at the same position, so
     * translations needs at least as many entries as comics.
     */
    private class ScreenSlidePagerAdapter : FragmentStatePagerAdapter {

        private var cComic: comic? = null

        constructor(fm: FragmentManager): super(fm)

        constructor(fm: FragmentManager, cComic: comic) : this(fm) {
            this.cComic = cComic
        }


        override fun getCount(): Int = if (cComic == null) 1 else cComic!!.comics.size

        override fun getItem(position: Int): Fragment = ScreenSlidePageFragment.create(
            position,
            cComic!!.comics[position],
            cComic!!.translations[position]
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Without this call, onPrepareOptionsMenu and onOptionsItemSelected would not be invoked
        // for this fragment.
        setHasOptionsMenu(true)
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener on detach stops the fragment from holding on to an activity it no
        // longer belongs to.
        listener = null
    }

    companion object {
        /**
         * The fragment arguments: the statue ID and whether to show the map link.
         */
        const val ARG_STATUE_ID = "statue_id"
        const val ARG_SHOW_MAP_LINK = "show_map_link"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param statueId the statue whose comic is shown.
         * @return A new instance of fragment ComicsDetailFragment.
         */
        @JvmStatic
        fun newInstance(statueId: Int, showMapLink: Boolean) =
            ComicsDetailFragment().apply {
                // Storing the values in arguments rather than fields lets them be read again in
                // onCreate after the fragment is recreated.
                arguments = Bundle().apply {
                    putInt(ARG_STATUE_ID, statueId)
                    putBoolean(ARG_SHOW_MAP_LINK, showMapLink)
                }
            }

    }
}
