/*
 * Shows the statues from Constants.Statues sorted by their order, as a list or as a grid when more
 * than one column is asked for, and narrows them to one category when a local broadcast reports a
 * new filter index. onAttach keeps the host as listener before onCreateView hands it to the
 * adapter. onCreateView also registers the receiver, which passes the index to indexChanged.
 * indexChanged rebuilds the list and gives it to that same adapter. The options menu shows the
 * filter spinner and hides the path and map actions.
 */
package digital.diapason.echo.talkingteens

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A fragment representing a list of statues.
 * An attached context implementing
 * [StatuesTableFragment.OnStatueListFragmentInteractionListener] is handed to the list adapter.
 */
class StatuesTableFragment : Fragment() {

    /**
     * Stays 1 when there are no arguments. Arguments without the key make getInt return 0, which
     * still picks a linear list, since any value up to 1 does.
     */
    private var columnCount = 1
    private var listener: OnStatueListFragmentInteractionListener? = null
    /**
     * Set only when the inflated layout is a RecyclerView; otherwise filter changes reach no
     * adapter and are ignored.
     */
    private var currentAdapter : StatueRecyclerViewAdapter? = null
    /**
     * 0 means no filter; a value n above 0 selects Constants.categories[n - 1].
     */
    private var currentFilter = 0
    companion object {

        const val ARG_COLUMN_COUNT = "column-count"

        @JvmStatic
        @Suppress("unused")
        fun newInstance(columnCount: Int) =
            StatuesTableFragment().apply {
                // The column count travels in the arguments, which the framework keeps when it
                // recreates the fragment, so onCreate can read it again.
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                }
            }
    }
    val broadCastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action){

                "tt_filter_index_changed" -> {
                    // A broadcast without the extra gives -1, which indexChanged treats like 0, so
                    // every statue is shown.
                    var index = intent!!.getIntExtra("index",-1)
                    indexChanged(index)
                }
            }
        }


    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
        }

    }

    override fun onResume() {
        super.onResume()
        with (activity as? MainActivity) {
            this?.showActionbar(true)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_statue_list, container, false)

        // Set the adapter
        if (view is RecyclerView) {
         with(view) {
             layoutManager = when {
               columnCount <= 1 ->     LinearLayoutManager(context)
                 else -> GridLayoutManager(context, columnCount)
                }

            adapter = StatueRecyclerViewAdapter(Constants.Statues.sortedBy { it.order }, listener)
           currentAdapter = adapter as StatueRecyclerViewAdapter
          }
        }
        // Registered through the local broadcast manager, so only broadcasts sent inside the app
        // through it arrive here; onDetach unregisters it.
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(broadCastReceiver, IntentFilter("tt_filter_index_changed"))
        return view
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        menu?.findItem(R.id.spinner_filter)?.isVisible = true

        menu?.findItem(R.id.action_info_paths)?.isVisible = false
        menu?.findItem(R.id.action_show_on_maps)?.isVisible = false
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        setHasOptionsMenu(true)
        if (context is OnStatueListFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(broadCastReceiver)
        listener = null
    }

    /**
     * Implemented by the hosting activity to be informed of interactions
     * with the statues in this list.
     */
    interface OnStatueListFragmentInteractionListener {
        fun onStatueListFragmentInteraction(item: statue?)
    }

    private fun indexChanged(index : Int){
        currentFilter = index
        // Index 2 looks up categories[1], then the statue ids that statuesToCategories keeps for
        // that category, and keeps each statue whose id is in that list. A missing category or
        // mapping leaves the list empty, and an empty list is shown.
        if (currentFilter > 0) {
            var statuesInCategory = mutableListOf<statue>()
            Constants.Statues.forEach { s ->
                if (Constants.categories[currentFilter -1] != null && Constants.statuesToCategories[Constants.categories[currentFilter-1]!!] != null &&
                        (Constants.statuesToCategories[Constants.categories[currentFilter-1]!!]!!.contains(s.id))) {
                    statuesInCategory.add(s)
                }
            }

            currentAdapter?.updateValues(statuesInCategory.sortedBy { it.order })
        }else{
            currentAdapter?.updateValues(Constants.Statues.sortedBy { it.order })
        }
    }
}
