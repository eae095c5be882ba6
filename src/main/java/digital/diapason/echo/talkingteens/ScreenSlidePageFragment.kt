/*
 * Shows one comic page from a drawable resource, turned 90 degrees, and for English lays a rotated
 * translation box over it. create packs the page number, drawable name and translation into the
 * arguments, and onCreate reads them back into the read-only properties. onCreateView does all the
 * bitmap and overlay work each time the view is built, using the language stored in
 * Singletons.userPreferences at that moment.
 */
package digital.diapason.echo.talkingteens

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * A single comic page: shows the page image rotated by 90 degrees and, for English,
 * an overlay with the page's translation.
 */
class ScreenSlidePageFragment : Fragment() {
    private var currentLang = "en"

    var pageNumber: Int = 0
        private set

    var image: String = ""
        private set

    var translation: String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments the three fields keep their defaults, so no translation overlay is
        // shown.
        arguments?.apply {
            pageNumber = getInt(ARG_PAGE)
            image = getString(ARG_IMAGE)
            translation = getString(ARG_TRANSLATION)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        currentLang = Singletons.userPreferences.getOrInitializePreferredLanguage(context!!)
        
        // Inflate the layout resource that'll be returned
        val rootView = inflater.inflate(
                R.layout.fragment_screen_slide_page, container, false) as ViewGroup


        val image_slide = rootView.findViewById<ImageView>(R.id.image_slide)
        val matrix = Matrix()
        matrix.postRotate(90f)

        val pageBitmap: Bitmap = BitmapFactory.decodeResource(context!!.resources, context!!.resIdByName(image, "drawable"))


        // The matrix swaps the sides, so an 800×1200 page becomes a 1200×800 bitmap; the filter
        // flag smooths the resampled pixels.
        val rotatedBitmap = Bitmap.createBitmap(pageBitmap, 0, 0, pageBitmap.width, pageBitmap.height, matrix, true)

        image_slide.setImageBitmap(rotatedBitmap)


        // Comic translation into the target language
        if (currentLang == "en" && translation != "") {
            val translationView = layoutInflater.inflate(R.layout.fragment_comic_translation, rootView, false)

            val translationHolder = translationView.findViewById<RelativeLayout>(R.id.translationHolder)

            val textPaint = TextPaint()
            textPaint.isAntiAlias = true
            // 18 scaled by screen density, e.g. 36 px on a density-2.0 screen.
            textPaint.textSize = 18 * resources.displayMetrics.density


            // pageBitmap is the unrotated page, so its width is the side that runs vertically on
            // screen after the turn, and the rotated text runs along it; 800 gives 760 after the
            // 40 px margin.
            val width = pageBitmap.width -40

            // Used only to measure the height of the wrapped translation text
            val staticLayout = StaticLayout(translation, textPaint, width, Layout.Alignment.ALIGN_CENTER, 1F, 0F, false)


            val translationText = translationView.findViewById<TextView>(R.id.textViewTranslation)
            translationText.text = translation
            translationText.gravity = Gravity.CENTER
            translationText.rotation = 90f
            translationText.measure(0, 0)
            // Sized before rotation: for width 760 and wrapped text 120 px tall the view is
            // 880×760, which the 90-degree turn lays across the page.
            translationText.setWidth(width + (staticLayout.height))
            translationText.setHeight(width)
            // A view that still has a parent cannot be added to another, so it is detached before
            // going into textHolder.
            translationHolder.removeView(translationText)
            val textHolder = RelativeLayout(context)
            val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            var marginTop = 8
            var marginBottom = 8
            // Negative margins of half the text width (−380 px each side for 760) let the holder
            // be wider than its parent.
            params.setMargins(-(width/2), marginTop, -(width/2), marginBottom)
            textHolder.layoutParams = params
            textHolder.addView(translationText)
            translationHolder.addView(textHolder)


            // The overlay was inflated with attachToRoot false, so it only joins the page here.
            rootView.addView(translationView)
        }


        return rootView
    }

    companion object {
        const val ARG_PAGE = "page"
        const val ARG_IMAGE = "image"
        const val ARG_TRANSLATION = "translation"

        /**
         * The values travel in the arguments Bundle, which onCreate reads back whenever the
         * fragment is recreated.
         */
        fun create(pageNumber: Int, image: String, translation: String): ScreenSlidePageFragment {
            return ScreenSlidePageFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_PAGE, pageNumber)
                    putString(ARG_IMAGE, image)
                    putString(ARG_TRANSLATION, translation)
                }
            }
        }
    }
}
