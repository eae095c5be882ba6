/*
 * Shows the statues that have a comic, sorted by their order field, as a list or a grid whose
 * column count comes from the arguments set by newInstance. onCreateView builds the adapter, keeps
 * it in currentAdapter and registers broadCastReceiver with LocalBroadcastManager for the
 * filter-index action. Each such broadcast goes through indexChanged, which hands a rebuilt list
 * to that adapter. The receiver is unregistered in onDetach, and the attaching context serves as
 * the item-interaction listener.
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
 * A fragment representing a list of statues that have a comic.
 * Activities containing this fragment may implement the
 * [OnComicsListFragmentInteractionListener] interface to receive item interactions.
 */
class ComicsTableFragment : Fragment() {
    /**
     * Defaults to 1, a vertical list; onCreate replaces it with the argument value.
     */
    private var columnCount = 1

    /**
     * Set only when the attaching context implements the interface, and passed to the adapter in
     * onCreateView, which runs after onAttach.
     */
    private var listener: OnComicsListFragmentInteractionListener? = null

    /**
     * Null until onCreateView inflates a RecyclerView root; kept so broadcasts can push new data
     * into the live adapter.
     */
    private var currentAdapter: ComicsRecyclerViewAdapter? = null
    private var currentFilter: Int = 0

    val broadCastReceiver = object : BroadcastReceiver()
    {
        override fun onReceive(context: Context?, intent: Intent?)
        {
            intent?.let {
                when (it.action)
                {
                    "tt_filter_index_changed" ->
                    {
                        // Falls back to -1 when the broadcast carries no index extra.
                        val i = it.getIntExtra("index", -1)

                        indexChanged(i)
                    }
                }
            }
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt yields 0 when the key is absent, and 0 still selects the linear layout.
            columnCount = it.getInt(ARG_COLUMN_COUNT)
        }

    }

    override fun onResume()
    {
        super.onResume()

        (activity as? MainActivity)?.showActionbar(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_comics_list, container, false)

        // Set the adapter
        if (view is RecyclerView) {
            with(view) {
                layoutManager = when {
                    // For example, a count of 0 or 1 gives a single-column list, while 3 gives a
                    // three-column grid.
                    columnCount <= 1 -> LinearLayoutManager(context)
                    else -> GridLayoutManager(context, columnCount)
                }

                // Statues without a comic are dropped before sorting by order.
                val dataset = Constants.Statues.filter { g -> g.comic != null }.sortedBy { it.order }

                val adapter = ComicsRecyclerViewAdapter(dataset, listener)
                currentAdapter = adapter

                this.adapter = adapter
            }
        }
        // The non-null assertion throws if the fragment has no context; this registration is
        // undone in onDetach.
        LocalBroadcastManager.getInstance(context!!)
            .registerReceiver(broadCastReceiver, IntentFilter("tt_filter_index_changed"))
        return view
    }

    override fun onPrepareOptionsMenu(menu: Menu)
    {
        super.onPrepareOptionsMenu(menu)

        // The filter, paths and maps menu items are hidden while this fragment is shown.
        menu?.findItem(R.id.spinner_filter)?.isVisible = false

        menu?.findItem(R.id.action_info_paths)?.isVisible = false
        menu?.findItem(R.id.action_show_on_maps)?.isVisible = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Without this call, onPrepareOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true)

        if (context is OnComicsListFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()

        LocalBroadcastManager.getInstance(context!!).unregisterReceiver(broadCastReceiver)

        listener = null
    }

    private fun indexChanged(index: Int)
    {
        currentFilter = index

        // Rebuilds the list with the same comic-only, order-sorted rule that onCreateView uses.
        currentAdapter?.updateValues(Constants.Statues.filter { it.comic != null }
        .sortedBy { s -> s.order })
    }

    /**
     * This interface can be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface OnComicsListFragmentInteractionListener {
        fun onComicsListFragmentInteraction(item: statue?)
    }

    companion object {

        const val ARG_COLUMN_COUNT = "column-count"

        @JvmStatic
        fun newInstance(columnCount: Int) =
            ComicsTableFragment().apply {
                // The column count travels in the arguments bundle and is read back in onCreate.
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                }
            }
    }
}
