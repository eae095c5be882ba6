/*
 * Shows the quiz list: a RecyclerView whose adapter puts a stats header above one cell per statue,
 * laid out as a grid or a single column depending on the column-count argument. The column count
 * travels from newInstance through the arguments Bundle into onCreate, and onCreateView reads it
 * to choose a layout manager. The listener is captured in onAttach, which runs before
 * onCreateView, so the adapter built there receives it.
 */
package digital.diapason.echo.talkingteens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A fragment representing the list of quizzes, preceded by a stats header.
 * Activities containing this fragment may implement the
 * [QuizListFragment.OnQuizListFragmentInteractionListener] interface to receive item clicks.
 */
class QuizListFragment : Fragment() {

    /**
     * Defaults to 2 columns, but onCreate replaces it whenever arguments are present.
     */
    private var columnCount = 2

    private var listener: OnQuizListFragmentInteractionListener? = null

    var quizAdapter: QuizRecyclerViewAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // getInt returns 0 when the key is absent, and 0 selects the single-column
            // LinearLayoutManager.
            columnCount = it.getInt(ARG_COLUMN_COUNT)
        }
    }

    override fun onResume() {
        super.onResume()

        // show the action bar
        (activity as? MainActivity)?.showActionbar(true)

        // A missing or non-Boolean preference casts to null, so the game dialog appears on every
        // resume until the stored value is exactly true.
        val res = Singletons.userPreferences.getSharedProperty(context!!, "gameAcknowledged", "boolean") as? Boolean
        if (res != true) {
            Singletons.utils.showGameDialog(context!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_quiz_list, container, false)

        // Set the adapter
        if (view is RecyclerView) {
            with(view) {
                layoutManager = when {
                    columnCount <= 1 -> LinearLayoutManager(context)
                    else -> GridLayoutManager(context, columnCount)
                }
                // Sorting by order fixes which statue appears in each cell position.
                val statues = Constants.Statues.sortedBy { it.order }
                quizAdapter = QuizRecyclerViewAdapter(statues, listener)
                adapter = quizAdapter
                layoutManager?.let {
                    if (it is GridLayoutManager){
                        // the header spans the whole row
                        it.spanSizeLookup = object: GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int): Int {
                                return when (quizAdapter!!.isHeader(position)) {
                                    true -> (layoutManager as GridLayoutManager).spanCount
                                    else -> 1
                                }
                            }
                        }
                    }
                }
            }
        }

        return view
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // These three menu items are hidden while this list is visible.
        menu?.findItem(R.id.spinner_filter)?.isVisible = false
        menu?.findItem(R.id.action_info_paths)?.isVisible = false
        menu?.findItem(R.id.action_show_on_maps)?.isVisible = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Without this call, onPrepareOptionsMenu would not be invoked for this fragment.
        setHasOptionsMenu(true)

        if (context is OnQuizListFragmentInteractionListener) {
            // A host that does not implement the interface leaves listener null, so cell clicks do
            // nothing.
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnQuizListFragmentInteractionListener {
        fun onQuizListFragmentInteractionListener(item: statue?)
    }

    companion object {

        const val ARG_COLUMN_COUNT = "column-count"

        /**
         * Stores the column count in arguments, which onCreate reads back.
         */
        @JvmStatic
        fun newInstance(columnCount: Int) =
            QuizListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                }
            }
    }
}
