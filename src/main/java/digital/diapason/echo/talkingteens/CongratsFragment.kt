/*
 * Shows a congratulations screen whose message image is picked from a type string in the fragment
 * arguments, over a background that scrolls downward without end. newInstance stores the type and
 * onCreate reads it back. onCreateView then chooses the localized drawable, records the milestone
 * flags in shared preferences, and may switch to a pink "game" variant once all three flags are
 * set. The animator is built in onCreateView, started in onStart and cancelled in onStop, so it
 * runs only while the screen is visible.
 */
package digital.diapason.echo.talkingteens

import android.animation.ValueAnimator
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

const val ARG_TYPE = "type"

class CongratsFragment : Fragment() {

    /**
     * Null when no arguments were given, which falls into the unrecognized branch.
     */
    private var type: String? = null
    /**
     * Kept so onStart and onStop can start and cancel it; null until onCreateView has run.
     */
    private var animator: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            type = it.getString(ARG_TYPE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_congrats, container, false)
        val callImageView: ImageView = view.findViewById(R.id.callImageBackground)
        val callImageView2: ImageView = view.findViewById(R.id.callImageBackground2)
        // The two images are stacked vertically: the first slides from 0 down to its own height
        // while the second trails exactly one height above it, so the picture looks continuous
        // when the cycle wraps. With height 800 and progress 0.25 the first moves to 200 and the
        // second to -600.
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            // -1 is ValueAnimator.INFINITE, so the cycle repeats until onStop cancels it.
            repeatCount = -1
            interpolator = LinearInterpolator()
            duration = 10000                 // regola per controllare la velocità
            addUpdateListener { progressAnimator ->
                val progress = progressAnimator.animatedValue as Float
                // Height is read on every frame because it is 0 until layout has run, and frames
                // before that leave both images in place.
                val height = callImageView.height.toFloat()  // ottenere l'altezza effettiva dell'immagine
                val tx = height * progress
                callImageView.translationY = tx
                callImageView2.translationY = tx - height
            }
        }

        // Only the exact value "en" selects the English drawables; any other language uses the
        // base ones.
        var currentLanguage = Singletons.userPreferences.getOrInitializePreferredLanguage(context!!)
        val postit: ImageView = view.findViewById(R.id.messageImageView)
        // Hidden by default, so an unrecognized type shows no message unless the combined check
        // below applies.
        postit.visibility = View.GONE


        when (type){
            "path_completed_full" -> {
                if (currentLanguage == "en") postit.setImageResource(context!!.resIdByName("tt_congrats_percorso_completo_en", "drawable"))
                else postit.setImageResource(context!!.resIdByName("tt_congrats_percorso_completo", "drawable"))
                postit.visibility = View.VISIBLE
            }
            "path_completed_short" -> {
                if (currentLanguage == "en") postit.setImageResource(context!!.resIdByName("tt_congrats_centro_storico_en", "drawable"))
                else postit.setImageResource(context!!.resIdByName("tt_congrats_centro_storico", "drawable"))
                postit.visibility = View.VISIBLE
            }
            "all_visited" -> {
                // The three milestone branches save a flag for the combined check below, and the
                // flag for the current type is already set when that check runs.
                Singletons.userPreferences.setSharedProperty(context!!, "allVisitedCongrats", true)
                if (currentLanguage == "en") postit.setImageResource(context!!.resIdByName("tt_congrats_visitato_en", "drawable"))
                else postit.setImageResource(context!!.resIdByName("tt_congrats_visitato", "drawable"))
                postit.visibility = View.VISIBLE
            }
            "quizzes_completed" -> {
                Singletons.userPreferences.setSharedProperty(context!!, "quizzesCompletedCongrats", true)
                if (currentLanguage == "en") postit.setImageResource(context!!.resIdByName("tt_congrats_quiz_en", "drawable"))
                else postit.setImageResource(context!!.resIdByName("tt_congrats_quiz", "drawable"))
                postit.visibility = View.VISIBLE
            }
            "all_listened" -> {
                Singletons.userPreferences.setSharedProperty(context!!, "allListenedCongrats", true)
                if (currentLanguage == "en") postit.setImageResource(context!!.resIdByName("tt_congrats_ascolto_en", "drawable"))
                else postit.setImageResource(context!!.resIdByName("tt_congrats_ascolto", "drawable"))
                postit.visibility = View.VISIBLE
            }
            else -> {
                print("type not recognized")
            }
        }


        val allListenedShown = Singletons.userPreferences.getSharedProperty(context!!, "allListenedCongrats", "boolean") as? Boolean
        val allVisitedShown = Singletons.userPreferences.getSharedProperty(context!!, "allVisitedCongrats", "boolean") as? Boolean
        val quizzesCompletedShown = Singletons.userPreferences.getSharedProperty(context!!, "quizzesCompletedCongrats", "boolean") as? Boolean
        // Path-completion screens never get the final variant. For any other type, including null,
        // having all three flags set replaces the backgrounds with pink and the message with the
        // game image, overriding what the branch above chose.
        if(type != "path_completed_full" && type != "path_completed_short" && allListenedShown == true && allVisitedShown == true && quizzesCompletedShown == true){
            callImageView.setImageResource(context!!.resIdByName("tt_congrats_bg_pink", "drawable"))
            callImageView2.setImageResource(context!!.resIdByName("tt_congrats_bg_pink", "drawable"))
            if(currentLanguage == "en") postit.setImageResource(context!!.resIdByName("tt_congrats_game_en", "drawable"))
            else postit.setImageResource(context!!.resIdByName("tt_congrats_game", "drawable"))
            postit.visibility = View.VISIBLE
        }
        val exitToMapButton : Button = view.findViewById(R.id.buttonCongratsExit)
        exitToMapButton.setOnClickListener(object: View.OnClickListener{
            override fun onClick(p0: View?) {
                Navigation.findNavController(activity!!, R.id.nav_host_fragment).popBackStack()
            }
        })

        return view
    }

    override fun onStart() {
        super.onStart()
        Singletons.userPreferences.setSharedProperty(context!!, "mapAcknowledged", true)
        // Starting again restarts from progress 0, so the scroll position resets each time the
        // screen becomes visible.
        animator?.start()
    }

    override fun onResume(){
        super.onResume()
        val activity = getActivity() as? MainActivity
        // The action bar is hidden only when the host is MainActivity.
        activity?.showActionbar(false)
    }

    override fun onStop(){
        super.onStop()
        // onStart starts it again.
        animator?.cancel()
        activity!!.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }


    companion object {

        @JvmStatic
        fun newInstance(type: String) =
            CongratsFragment().apply {
                // Passing the type through arguments lets the framework restore it when it
                // recreates the fragment.
                arguments = Bundle().apply {
                    putString(ARG_TYPE, type)
                }
            }
    }
}
