/*
 * Binds a list of statues to rows that show the statue's name, its comic artist, the comic
 * background image and the statue's category. Each row view carries its statue as its tag, so one
 * shared click listener can read the statue back and report it to the optional listener.
 * updateValues swaps in a new list and redraws every row.
 */
package digital.diapason.echo.talkingteens

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * [RecyclerView.Adapter] that displays the statues with their comics.
 */
class ComicsRecyclerViewAdapter(

    private var mValues: List<statue>,
    private val mListener: ComicsTableFragment.OnComicsListFragmentInteractionListener?
) : RecyclerView.Adapter<ComicsRecyclerViewAdapter.ViewHolder>() {

    /**
     * One listener serves all rows and depends on onBindViewHolder having stored the row's statue
     * as the view tag.
     */
    private val mOnClickListener: View.OnClickListener = View.OnClickListener { v ->
        val statue = v.tag as statue
        mListener?.onComicsListFragmentInteraction(statue)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_comics, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val statue = mValues[position]

        holder.mNameView.text = holder.mNameView.context.getString(statue.name)
        holder.mSubtitleView.text = holder.mSubtitleView.context.getString(R.string.comics_artist, statue.comic!!.artist)
        // The drawable is looked up by the name held in the comic's image_bg.
        holder.mImageView.setImageResource(
            holder.mImageView.context.resIdByName(
                statue.comic!!.image_bg,
                "drawable"
            )
        )

        // The category is taken from the first entry in statuesToCategories whose id set contains
        // this statue. If a statue is listed under two categories, the one iterated first wins. If
        // no entry matches, the empty string clears any text left over from a recycled row.
        var categoryName: String = ""
        for (categ in Constants.statuesToCategories) {
            if (categ.value.contains(statue.id)) {
                categoryName = holder.mSubtitleView.context.getString(categ.key)
                break
            }
        }
        holder.mCategoryView.text = categoryName

        // The tag and listener are set again on every bind because a recycled holder may now show
        // a different statue.
        with(holder.mView) {
            tag = statue
            setOnClickListener(mOnClickListener)
        }
    }

    override fun getItemCount(): Int = mValues.size

    fun updateValues(values: List<statue>) {
        this.mValues = values
        // A full dataset change rebinds every visible row, since no per-item differences are
        // computed.
        notifyDataSetChanged()
    }

    inner class ViewHolder(val mView: View) : RecyclerView.ViewHolder(mView) {
        val mImageView: ImageView = mView.findViewById(R.id.imageViewListStatueImage)
        val mNameView: TextView = mView.findViewById(R.id.textViewStatueListName)
        val mSubtitleView: TextView = mView.findViewById(R.id.textViewStatueListSubtitle)
        val mCategoryView: TextView = mView.findViewById(R.id.textViewStatueListCategory)

        /**
         * Appends the row's current name text in quotes to the default holder description.
         */
        override fun toString(): String {
            return super.toString() + " '" + mNameView.text + "'"
        }
    }
}
