/*
 * Supplies the views Google Maps shows for a marker's info window, inflating three layouts once
 * and refilling them on each request. getInfoWindow chooses by the marker's tag: the tag "simple"
 * gets the title-only layout, and any other tag gets the layout with title and snippet.
 * getInfoContents fills the contents layout the same way as the full window. The views are reused
 * across markers, so each render overwrites every field it shows and blanks it when the marker has
 * no value.
 */
package digital.diapason.echo.talkingteens

import android.app.Activity
import android.graphics.Color
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

class CustomInfoWindowAdapter(activity: Activity) : GoogleMap.InfoWindowAdapter {
    private var mWindow: View? = null
    private var mSimpleWindow: View? = null
    private var mContents: View? = null
    private var mActivity: Activity

    /**
     * Each layout is inflated once with no parent, so the root layout parameters from the XML are
     * not applied.
     */
    init {
        mActivity = activity
        mWindow = mActivity.layoutInflater.inflate(R.layout.custom_marker_info_window, null)
        mSimpleWindow = mActivity.layoutInflater.inflate(R.layout.simple_marker_info_window, null)
        mContents = mActivity.layoutInflater.inflate(R.layout.custom_marker_info_contents, null)
    }

    override fun getInfoWindow(marker: Marker): View? {
        // The comparison uses equals, so only a String tag "simple" matches; a null or any other
        // tag gets the full window.
        if (marker.tag == "simple") {
            renderSimple(marker, mSimpleWindow!!)
        } else {
            render(marker, mWindow!!)
        }
        return if (marker.tag == "simple") mSimpleWindow else mWindow
    }

    override fun getInfoContents(marker: Marker): View? {
        render(marker, mContents!!)
        return mContents
    }

    private fun render(marker: Marker, view: View) {
        val title = marker.title
        val titleUi = view.findViewById<Button>(R.id.buttonMapInfoWindowTitle)
        if (title != null) {
            val titleText = SpannableString(title)

            // The span colours the whole title white, from index 0 to its length.
            val colour = Color.WHITE
            titleText.setSpan(ForegroundColorSpan(colour), 0, titleText.length, 0)
            titleUi.text = titleText
        } else {
            titleUi.text = ""
        }

        val snippet = marker.snippet
        val snippetUi = view.findViewById<TextView>(R.id.textViewMapInfoWindowCategory)
        if (snippet != null) {
            snippetUi.text = snippet
        } else {
            snippetUi.text = ""
        }
    }

    private fun renderSimple(marker: Marker, view: View) {
        val title = marker.title
        val titleUi = view.findViewById<Button>(R.id.buttonMapInfoWindowTitle)

        if (title != null) {
            val titleText = SpannableString(title)
            val colour = Color.WHITE
            titleText.setSpan(ForegroundColorSpan(colour), 0, titleText.length, 0)
            titleUi.text = titleText
        } else {
            titleUi.text = ""
        }
    }
}
