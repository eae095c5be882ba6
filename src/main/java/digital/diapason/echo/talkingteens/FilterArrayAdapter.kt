/*
 * Spinner adapter that shows a list of strings in the platform's simple dropdown row and
 * highlights one chosen row in the open dropdown. getView inflates or recycles a row and writes
 * the string into it. getDropDownView gets that row through the base class and paints its
 * background. setSelection and updateItems change state and call notifyDataSetChanged, so the
 * spinner redraws.
 */
package digital.diapason.echo.talkingteens

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

class FilterArrayAdapter(val context: Context, var listItemsTxt: List<String>) : BaseAdapter() {
    val mInflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * -1 matches no position, so no row is highlighted until setSelection is called.
     */
    private var mSelectedIndex: Int = -1

    /**
     * Stored in the row's tag, so a recycled row skips findViewById.
     */
    private class ItemRowHolder(row: View?) {
        val label: TextView

        init {
            label = row?.findViewById(android.R.id.text1) as TextView
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var view: View
        val item: ItemRowHolder

        if (convertView == null) {
            view = mInflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
            item = ItemRowHolder(view)
            view?.tag = item
        } else {
            view = convertView
            item = view.tag as ItemRowHolder
        }

        item.label.text = listItemsTxt[position]

        return view
    }

    fun setSelection(index: Int) {
        mSelectedIndex = index
        this.notifyDataSetChanged()
    }

    fun updateItems(cats: List<String>) {
        this.listItemsTxt = cats

        this.notifyDataSetChanged()
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val dropDownView = super.getDropDownView(position, convertView, parent)
        // The else branch resets recycled rows that were highlighted earlier.
        if (position == mSelectedIndex) {
            dropDownView.setBackgroundColor(Color.rgb(255, 241, 0))
        } else {
            dropDownView.setBackgroundColor(Color.TRANSPARENT)
        }
        return dropDownView
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return listItemsTxt.size
    }
}
