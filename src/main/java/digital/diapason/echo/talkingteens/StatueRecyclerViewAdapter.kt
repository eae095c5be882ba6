/*
 * Binds a list of statue records to RecyclerView rows. Each row shows the localized name, the
 * brief description, a drawable looked up by name, and the first category in
 * Constants.statuesToCategories whose list holds the statue's id. The bound item is stored in the
 * row view's tag, so one shared click listener can hand it to the optional listener. updateValues
 * replaces the whole list and redraws every row.
 */
package digital.diapason.echo.talkingteens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.Adapter] that can display a [statue] and makes a call to the
 * specified [StatuesTableFragment.OnStatueListFragmentInteractionListener].
 */
class StatueRecyclerViewAdapter(
    private var mValues: List<statue>,
    private val mListener: StatuesTableFragment.OnStatueListFragmentInteractionListener?
) : RecyclerView.Adapter<StatueRecyclerViewAdapter.ViewHolder>() {

    /**
     * One listener serves all rows and reads the clicked item from the view tag set in
     * onBindViewHolder.
     */
    private val mOnClickListener: View.OnClickListener

    init {
        mOnClickListener = View.OnClickListener { v ->
            val item = v.tag as statue
            // Notify the active callbacks interface (the activity, if the fragment is attached to
            // one) that an item has been selected.
            mListener?.onStatueListFragmentInteraction(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_statue, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mValues[position]
        holder.mNameView.text = holder.mNameView.context.getString(item.name)
        // A null description shows as empty text.
        holder.mSubtitleView.text = item.brief_description ?: ""
        holder.mImageView.setImageResource(holder.mImageView.context.resIdByName(item.shape_image, "drawable"))

        // If an id appears in several category lists, the map's iteration order decides which one
        // is shown; with no match the label stays empty.
        var categoryString = ""
        for (pair in Constants.statuesToCategories) {
            if (pair.value.contains(item.id)) {
                categoryString = holder.mSubtitleView.context.getString(pair.key)
                break
            }
        }
        holder.mCategoryView.text = categoryString

        // Tag and listener are set on every bind because a recycled view may now hold a different
        // item.
        with(holder.mView) {
            tag = item
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = mValues.size

    fun updateValues(values: List<statue>) {
        mValues = values
        // Every row is rebound, since no per-item difference is computed.
        notifyDataSetChanged()
    }

    /**
     * Child views are looked up once per holder and reused across binds.
     */
    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mImageView: ImageView = mView.findViewById(R.id.imageViewListStatueImage)
        val mNameView: TextView = mView.findViewById(R.id.textViewStatueListName)
        val mSubtitleView: TextView = mView.findViewById(R.id.textViewStatueListSubtitle)
        val mCategoryView: TextView = mView.findViewById(R.id.textViewStatueListCategory)

        override fun toString(): String {
            return super.toString() + " '" + mNameView.text + "'"
        }
    }
}
