/*
 * Fragment that shows a raw HTML resource in a WebView, wrapped with a shared stylesheet, and puts
 * a title in the host's action bar. newInstance stores the title and resource in the arguments.
 * onCreate reads them, onCreateView inflates the layout, and onStart builds and loads the page
 * once the view exists. While the fragment is shown, it hides three options menu items. It
 * forwards onButtonPressed to a host that implements OnFragmentInteractionListener.
 */
package digital.diapason.echo.talkingteens

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import kotlin.jvm.JvmStatic

const val ARG_TITLE = "title"
const val ARG_HTML = "html"

class HtmlFragment : Fragment() {
    private var title: String? = null
    private var htmlRes: Int? = null
    private var listener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            this.title = it.getString(ARG_TITLE)
            // The host must be an AppCompatActivity with a support action bar; otherwise the cast
            // or the !! throws.
            val activity = this.activity as AppCompatActivity
            val actionBar: ActionBar? = activity.supportActionBar

            actionBar!!.title = this.title
            // getInt returns 0 if the key is absent; if arguments is null, htmlRes stays null and
            // onStart loads nothing.
            this.htmlRes = it.getInt(ARG_HTML)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_html, container, false)
    }

    fun onButtonPressed(uri: Uri) {
        // Does nothing when the host does not implement the listener.
        listener?.onFragmentInteraction(uri)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val spinnerItem = menu?.findItem(R.id.spinner_filter)
        spinnerItem?.isVisible = false

        val infoButton = menu?.findItem(R.id.action_info_paths)
        infoButton?.isVisible = false

        val showMapsButton = menu?.findItem(R.id.action_show_on_maps)
        showMapsButton?.isVisible = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Needed for onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true)

        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference keeps the fragment from holding an activity it is no longer
        // attached to.
        listener = null
    }

    override fun onStart() {
        super.onStart()
        if (htmlRes != null) {
            val context = this.context!!
            val style = context.readRaw(R.raw.style)

            // The stylesheet goes in the head and the resource's markup goes in the body, so the
            // raw file holds body content only.
            val html = "<!DOCTYPE html><html><head><style>" + style + "</style></head><body>" +
                    context.readRaw(htmlRes!!) + "</body></html>"

            // Loaded as content, not as a data: URL, so a "#" or "%" in the page stays as it is.
            this.view!!.findViewById<WebView>(R.id.webViewContent).loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        /**
         * title is the action bar title and htmlRes the raw resource id of the HTML body.
         */
        @JvmStatic
        fun newInstance(title: String, htmlRes: Int) =
            HtmlFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putInt(ARG_HTML, htmlRes)
                }
            }
    }
}
