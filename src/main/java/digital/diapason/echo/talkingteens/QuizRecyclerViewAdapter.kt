/*
 * Adapts the statue list to a RecyclerView with one extra stats header row at position 0, so
 * statue n sits at position n+1 and the item count is the list size plus one. getItemViewType uses
 * isHeader to choose the view type, onCreateViewHolder inflates either the header layout or the
 * cell layout, and onBindViewHolder fills the header from userStats or a cell from its statue.
 * Every cell and its image button share one click listener, which reads the statue back from the
 * clicked view's tag and forwards it to mListener. The fragment's span lookup also relies on
 * isHeader.
 */
package digital.diapason.echo.talkingteens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.Adapter] that can display a [statue] and makes a call to the
 * specified [QuizListFragment.OnQuizListFragmentInteractionListener].
 */
class QuizRecyclerViewAdapter(
    private val mValues: List<statue>,
    private val mListener: QuizListFragment.OnQuizListFragmentInteractionListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigned once in the init block, and this single instance is attached to every cell and
     * every image button.
     */
    private val mOnClickListener: View.OnClickListener

    companion object {
        private const val ITEM_VIEW_TYPE_HEADER = 0
        private var ITEM_VIEW_TYPE_ITEM = 1
    }

    /**
     * For example, with 3 statues the count is 4: position 0 maps to the header type and positions
     * 1 to 3 map to the item type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (isHeader(position)){
            true -> ITEM_VIEW_TYPE_HEADER
            else -> ITEM_VIEW_TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ITEM_VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.game_area_header, parent, false)
                HeaderHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.fragment_quiz_cell, parent, false)
                ViewHolder(view)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val header = isHeader(position)
        if (header){

            // The stats are read again each time the header is bound, not cached in the adapter.
            val quizzesPercent = Singletons.userStats.getQuizzesPercent()
            val statuesVisitedPercent = Singletons.userStats.getStatuesVisitedPercent()
            val statuesListenedPercent = Singletons.userStats.getStatuesListenedPercent()
            val quizzesPoints = Singletons.userStats.getQuizzesPoints()
            val statuesVisitedPoints = Singletons.userStats.getStatuesVisitedPoints()
            val statuesListenedPoints = Singletons.userStats.getStatuesListenedPoints()
            (holder as? HeaderHolder)?.apply {
                // Each line shows the points with the singular label only when the count is
                // exactly 1, otherwise the plural label (0 included), followed by the percentage
                // in parentheses.
                this.mVisitedStatuesValueTextView.text = "${statuesVisitedPoints} ${if(statuesVisitedPoints==1) this.mVisitedStatuesValueTextView.context.getString(R.string.game_quiz_point) else this.mVisitedStatuesValueTextView.context.getString(R.string.game_quiz_points)} ($statuesVisitedPercent%)"
                this.mListenedStatuesValueTextView.text = "${statuesListenedPoints} ${if(statuesListenedPoints==1) this.mListenedStatuesValueTextView.context.getString(R.string.game_quiz_point) else this.mListenedStatuesValueTextView.context.getString(R.string.game_quiz_points)} ($statuesListenedPercent%)"
                this.mQuizzesCorrectValueTextView.text = "${quizzesPoints} ${if(quizzesPoints==1) this.mQuizzesCorrectValueTextView.context.getString(R.string.game_quiz_point) else this.mQuizzesCorrectValueTextView.context.getString(R.string.game_quiz_points)} ($quizzesPercent%)"
                // The three point counts are summed against a fixed 30, so 4, 5 and 2 give
                // "11/30".
                this.mTotalPointsTextView.text = "${(statuesVisitedPoints + statuesListenedPoints) + (quizzesPoints)}/30"
            }
            // Returning here keeps the header from reaching the item lookup below, where position
            // 0 would index mValues at -1.
            return
        }

        // position 0 is the header
        val item = mValues.get(position - 1)

        (holder as? ViewHolder)?.mView?.apply {
            // The statue is tagged on both the cell and its image button, so the shared click
            // listener can recover it from whichever view was tapped.
            tag = item
            setOnClickListener(mOnClickListener)
            val imageButton = this.findViewById<ImageButton>(R.id.imageButtonQuizShapeCell)
            imageButton.tag = item
            this.findViewById<ImageButton>(R.id.imageButtonQuizShapeCell).setOnClickListener(
                mOnClickListener
            )
        }

        (holder as? ViewHolder)?.apply {
            mTitleView.text = mTitleView.context.getString(item.name)
            // A completed quiz shows the statue's transparent_image drawable, otherwise its
            // shape_image, with both names resolved through resIdByName.
            if (Singletons.userStats.isQuizCompletedFor(item.id)) {
                mImageView.setImageResource(
                    mTitleView.context.resIdByName(
                        item.transparent_image,
                        "drawable"
                    )
                )
            } else {
                mImageView.setImageResource(
                    mTitleView.context.resIdByName(
                        item.shape_image,
                        "drawable"
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // The extra row is the header, so an empty list still shows the stats header.
        return mValues.size + 1
    }

    init {
        // The tag cast works because onBindViewHolder sets the tag before attaching this listener,
        // and a null mListener makes the click a no-op.
        mOnClickListener = View.OnClickListener { v ->
            val item = v.tag as statue
            mListener?.onQuizListFragmentInteractionListener(item)
        }
    }

    /**
     * The header is always and only position 0.
     */
    fun isHeader(position: Int): Boolean {
        return position == 0
    }

    /**
     * Holds the title text and the image button of a quiz cell.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mTitleView: TextView = mView.findViewById(R.id.textViewQuizImageContent)
        val mImageView: ImageButton = mView.findViewById(R.id.imageButtonQuizShapeCell)

        override fun toString(): String {
            return super.toString() + " '" + mTitleView.text + "'"
        }
    }

    /**
     * Holds the four stat value text views of the header row.
     */
    inner class HeaderHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mVisitedStatuesValueTextView: TextView = mView.findViewById(R.id.textViewVisitedStatuesValue)
        val mListenedStatuesValueTextView: TextView = mView.findViewById(R.id.textViewListenedStatuesValue)
        val mQuizzesCorrectValueTextView: TextView = mView.findViewById(R.id.textViewQuizzesCorrectValue)
        val mTotalPointsTextView: TextView = mView.findViewById(R.id.textViewTotalPointsValue)

        override fun toString(): String {
            return super.toString() + " '" + mTotalPointsTextView.text + "'"
        }
    }
}
