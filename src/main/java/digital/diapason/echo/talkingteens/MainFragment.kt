/*
 * Builds the app's home menu screen, whose buttons lead to the statues, comics, map, paths and
 * quiz screens or start a QR scan, and whose header shows the installed version. Clicks either go
 * through the Navigation graph or call the hosting MainActivity. The host is held as a listener
 * from onAttach to onDetach and is told through onLoaded once the view is built. Each onResume
 * hides the progress indicator and fades the menu back in, so the screen animates every time it
 * returns to the foreground.
 */
package digital.diapason.echo.talkingteens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation

import com.google.zxing.integration.android.IntentIntegrator

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MainFragment : androidx.fragment.app.Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Host activity, set in onAttach only when it implements FragmentListenerInterface; it stays
     * null otherwise, so the onLoaded call is skipped.
     */
    private var listener: FragmentListenerInterface? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        // Both the framework and the support action bar are hidden, because the host may use
        // either one and each call is null-safe.
        activity?.actionBar?.hide()
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?     ): View? {

        val view = inflater.inflate(R.layout.fragment_main, container, false)

        view.findViewById<ImageButton>(R.id.button_menu).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                val activity = this@MainFragment.activity as? MainActivity
                activity?.showMenu()
            }
        })

        view.findViewById<Button>(R.id.menu_button_statues).setOnClickListener(
            Navigation.createNavigateOnClickListener(R.id.statuesTableFragment, null)
        )

        view.findViewById<Button>(R.id.menu_button_comics).setOnClickListener(
            Navigation.createNavigateOnClickListener(R.id.comicsTableFragment, null)
        )

        view.findViewById<Button>(R.id.menu_button_map).setOnClickListener(
            Navigation.createNavigateOnClickListener(R.id.mapFragment, null)
        )

        view.findViewById<Button>(R.id.menu_button_paths).setOnClickListener(
            Navigation.createNavigateOnClickListener(R.id.choosePathFragment, null)
        )

        view.findViewById<Button>(R.id.menu_button_game_area).setOnClickListener(
            Navigation.createNavigateOnClickListener(R.id.quizListFragment, null )
        )

        view.findViewById<Button>(R.id.menu_button_qr).setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View) {
                // IntentIntegrator is built on the activity, so the scan result reaches the
                // activity's onActivityResult and not this fragment.
                IntentIntegrator(activity!!)
                    .setOrientationLocked(false)
                    .setBeepEnabled(false)
                    .setPrompt("Inquadra il QR")
                    .setCaptureActivity(CustomScannerActivity::class.java)
                    .initiateScan()

            }
        })

        val versionTextView = view.findViewById<TextView>(R.id.textViewAppVersion)
        // Flag 0 asks for the basic package info only, which is enough to read versionName for the
        // label, for example "v. 1.2".
        val packageInfo = activity!!.packageManager.getPackageInfo(activity!!.packageName, 0 )
        versionTextView.text = "v. ${packageInfo.versionName}"

        // onAttach always runs before onCreateView, so the listener is already set here if the
        // host implements the interface.
        listener?.let { it.onLoaded() }


        return view
    }

    override fun onResume() {
        super.onResume()

        // The progress indicator is hidden at once, while the button list starts fully transparent
        // and fades to opaque over 500 ms with no delay.
        view!!.findViewById<ProgressBar>(R.id.menu_progress_indicator).alpha = 0.0f
        view!!.findViewById<ScrollView>(R.id.menu_buttons).alpha = 0.0f
        view!!.findViewById<ScrollView>(R.id.menu_buttons).animate().apply {
            interpolator = LinearInterpolator()
            duration = 500
            alpha(1f)
            startDelay = 0
            start()
        }

        view!!.findViewById<ImageButton>(R.id.button_menu).alpha = 0.0f
        // ViewPropertyAnimator starts on its own without start(); setListener(null) drops any
        // listener left from an earlier animation on this view.
        view!!.findViewById<ImageButton>(R.id.button_menu)
            .animate()
            .alpha(1.0f)
            .setDuration(200)
            .setListener(null)

        (activity as? MainActivity)?.showActionbar(false)


    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentListenerInterface) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MainFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
