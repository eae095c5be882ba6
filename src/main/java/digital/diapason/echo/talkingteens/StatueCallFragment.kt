/*
 * Runs an incoming call from a statue: on first start it rings and vibrates, and answering plays
 * that statue's call as a raw audio resource for "en", "it" and "pr", or as a YouTube video for
 * "LIS". A polling runnable turns playback position into a whole percentage, sends local
 * broadcasts when the call is started, counted as listened or rejected, and ends the call by
 * navigating to the summary screen. Language buttons stop the current content, switch currentLang,
 * refresh the buttons and reload the player before playing again. onStart builds the screen once
 * (isInitialized) and later only resumes content; onStop pauses; onDetach resets audio routing and
 * tears players down.
 */
package digital.diapason.echo.talkingteens

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation

import com.github.rongi.rotate_layout.layout.RotateLayout
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import java.io.Serializable

import jp.wasabeef.blurry.Blurry

/**
 * The same key is written by newInstance and callEnded and read in onCreate.
 */
const val ARG_STATUE_ID = "statue_id"

class StatueCallFragment : Fragment(), View.OnClickListener {
    /**
     * Stays null until onCreate finds arguments; a Bundle without the key yields 0.
     */
    internal var statueId: Int? = null
    private var listener: OnFragmentInteractionListener? = null

    private var vibrator: Vibrator? = null
    private var mediaPlayer: MediaPlayer? = null
    private var mediaPlayerRing: MediaPlayer? = null
    /**
     * Set on the first onStart and cleared by callEnded; it decides whether onStart rebuilds the
     * call screen or just resumes playback.
     */
    private var isInitialized = false
    private var handler = Handler()
    private var youTubePlayerView: YouTubePlayerView? = null
    private var customPlayerUiController: CustomPlayerUiController? = null
    private var audioManager: AudioManager? = null
    private var isSpeakerOn = false
    /**
     * Whole percent of the call played; 0 also tells clickedReject that nothing has been heard
     * yet.
     */
    private var currentListenedPercent = 0
    /**
     * Only ever set to true, so the listened broadcast goes out at most once per fragment
     * instance.
     */
    private var callConsideredListened = false
    private var isYoutubePlayerInit = false
    internal var currentLang = "en"

    /**
     * Each run reads progress from the YouTube controller for LIS, or from mediaPlayer otherwise,
     * where it also writes elapsed time as mm:ss (75 seconds shows "01:15"). It then ends the call
     * or posts itself again one second later.
     */
    private var runnable: Runnable = object : Runnable {
        override fun run() {
            if (currentLang == "LIS") {
                customPlayerUiController?.let {
                    updatePercent(it.getVideoSecond(), it.getVideoDuration())
                }
            } else {
                mediaPlayer?.let {
                    requireView().findViewById<OutlineTextView>(R.id.callTextViewStatueSubtitle)?.let { view ->
                        view.setText("${(it.currentSeconds / 60).toString().padStart(2, '0')}:${(it.currentSeconds % 60).toString().padStart(2, '0')}")
                    }

                    updatePercent(it.currentPosition.toFloat(), it.duration.toFloat())
                }
            }

            // currentListenedPercent is an Int, so this holds only at 100 or more; 59.5 s of 60 s
            // gives 99 and polling continues.
            if (currentListenedPercent >= 99.9) {
                callEnded()
            } else {
                handler.postDelayed(runnable, 1000)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            statueId = it.getInt("statue_id")
        }

        // updateSpeakerSettings runs before any view exists, so here it only schedules the audio
        // mode change and skips the button colouring.
        vibrator = requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        updateSpeakerSettings()
    }

    fun updatePercent(seconds: Float, duration: Float) {
        if (duration > 0) {
            // Truncated toward zero: 30 s of 120 s gives 25, and 1.19 s of 120 s gives 0.
            currentListenedPercent = ((seconds / duration).toDouble() * 100.0).toInt()
            Log.d("tt_debug_tag", "percent $currentListenedPercent!")
            if (!callConsideredListened && currentListenedPercent >= Constants.percentOfCallToBeConsideredCompleted) {
                callConsideredListened = true
                val intent = Intent("tt_broadcast_call_listened")
                // The cast picks the Serializable overload of putExtra, so a null statueId is
                // still accepted.
                intent.putExtra("statueId", statueId as Serializable?)
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
                Log.d("tt_debug_tag", "Listened!")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only inflates; listeners and content are wired in onStart, which needs requireView.
        return inflater.inflate(R.layout.fragment_statue_call, container, false)
    }

    fun onButtonPressed(uri: Uri) {
        listener?.onFragmentInteraction(uri)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is kept only when the host itself implements the interface.
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    private fun updateSpeakerSettings() {
        // The runnable reads isSpeakerOn when it runs, so after quick repeated taps every queued
        // run applies the latest state.
        val runnable = object : Runnable {
            override fun run() {
                if (isSpeakerOn) {
                    // Speaker on uses normal mode; the default off state uses communication mode
                    // with speakerphone off.
                    audioManager?.mode = AudioManager.MODE_NORMAL
                } else { // Default speaker state
                    audioManager?.mode = AudioManager.MODE_IN_COMMUNICATION
                }

                audioManager?.isSpeakerphoneOn = isSpeakerOn
            }
        }

        // A new Handler per call, not the field handler, so callEnded and destroyCallContent do
        // not cancel it.
        Handler().postDelayed(runnable, 500)

        view?.findViewById<Button>(R.id.buttonCallSpeaker)?.let {
            // White marks the speaker as off, the primary colour as on.
            it.setTextColor(
                if (!isSpeakerOn) Color.WHITE
                else ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            )
        }

        view?.findViewById<ImageButton>(R.id.imageButtonCallSpeaker)?.let {
            it.setColorFilter(
                if (!isSpeakerOn) Color.WHITE
                else ContextCompat.getColor(requireContext(), R.color.colorPrimary)
            )
        }
    }

    private fun clickedSpeaker() {
        isSpeakerOn = !isSpeakerOn
        updateSpeakerSettings()
    }

    private fun clickedInglese() {
        // Playback stops before currentLang changes, because stopCallContent picks the YouTube or
        // audio player from currentLang.
        stopCallContent()
        Singletons.userPreferences.setPreferredLanguage(requireContext(), "en")
        // Read back through the preferences, so currentLang holds whatever they return after the
        // write.
        currentLang =
            Singletons.userPreferences.getOrInitializePreferredLanguage(requireContext())
        updateUI()
        preloadCall()
        startCallContent()
    }

    private fun clickedItaliano() {
        stopCallContent()
        Singletons.userPreferences.setPreferredLanguage(requireContext(), "it")
        currentLang =
            Singletons.userPreferences.getOrInitializePreferredLanguage(requireContext())
        updateUI()
        preloadCall()
        startCallContent()
    }

    private fun clickedParmesan() {
        stopCallContent()
        // Not written to preferences, unlike the other languages, so it lasts only in this
        // fragment.
        currentLang = "pr"
        updateUI()
        preloadCall()
        startCallContent()
    }

    private fun clickedLIS() {
        stopCallContent()
        Singletons.userPreferences.setPreferredLanguage(requireContext(), "LIS")
        currentLang =
            Singletons.userPreferences.getOrInitializePreferredLanguage(requireContext())
        // The first LIS switch builds the player, which loads the video from onReady; later
        // switches only show the frame again and resume.
        if (!isYoutubePlayerInit) {
            initYoutubePlayer()
        } else {
            requireView().findViewById<RotateLayout>(R.id.youtubeFrame).visibility = View.VISIBLE
            startCallContent()
        }
    }

    private fun clickedReject() {
        // Rejection only before the first whole percent has played; later, this button hangs up
        // and goes to the summary through callEnded.
        if (currentListenedPercent == 0) {
            // Call rejected
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(
                Intent(
                    "tt_broadcast_user_available"
                )
            )
            val intent = Intent("tt_broadcast_call_rejected")
            intent.putExtra("statueId", statueId as Serializable?)
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)

            // Rejecting returns to the previous destination instead of the summary screen.
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).popBackStack()
        } else {
            callEnded()
        }
    }

    internal fun initYoutubePlayer() {
        requireView().findViewById<RotateLayout>(R.id.youtubeFrame).visibility = View.VISIBLE
        // A new player view is built each time and the frame is emptied first, so only one player
        // is ever in it.
        youTubePlayerView = YouTubePlayerView(requireContext())
        // Must be false for the manual initialize call below.
        youTubePlayerView!!.enableAutomaticInitialization = false
        requireView().findViewById<RotateLayout>(R.id.youtubeFrame).removeAllViews()
        requireView().findViewById<RotateLayout>(R.id.youtubeFrame).addView(youTubePlayerView)
        // Registered as a lifecycle observer so the player follows the fragment's lifecycle.
        lifecycle.addObserver(youTubePlayerView!!)

        val customPlayerUi =
            youTubePlayerView!!.inflateCustomPlayerUi(R.layout.youtube_player_ui)

        customPlayerUi.findViewById<AppCompatImageButton>(R.id.callButtonRejectYoutube).setOnClickListener {
            clickedReject()
        }

        customPlayerUi.findViewById<AppCompatImageButton>(R.id.imageButtonOtherLanguagesYT).setOnClickListener {
            // Both other-language controls on the video hide it and switch to Italian audio.
            requireView().findViewById<RotateLayout>(R.id.youtubeFrame).visibility = View.GONE
            clickedItaliano()
        }
        customPlayerUi.findViewById<AppCompatButton>(R.id.buttonOtherLanguagesYT).setOnClickListener {
            requireView().findViewById<RotateLayout>(R.id.youtubeFrame).visibility = View.GONE
            clickedItaliano()
        }

        val youTubePlayerListener = object : YouTubePlayerListener {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // The controller exists only from here on, so until onReady every
                // customPlayerUiController?. call does nothing.
                customPlayerUiController = CustomPlayerUiController(
                    requireContext(),
                    customPlayerUi,
                    youTubePlayer,
                    youTubePlayerView
                )

                youTubePlayer.addListener(customPlayerUiController!!)
                youTubePlayerView!!.addFullScreenListener(customPlayerUiController!!)
                statueId?.let {
                    // The statue id indexes Constants.Statues directly to get the video id, which
                    // starts at 0 seconds.
                    val youtubeVideoId = Constants.Statues[it].call_video
                    youTubePlayer.loadOrCueVideo(
                        requireActivity().lifecycle,
                        youtubeVideoId,
                        0f
                    )
                }
            }

            // These callbacks are left empty; progress comes from the runnable polling the
            // controller.
            override fun onApiChange(youTubePlayer: YouTubePlayer) {
            }

            override fun onCurrentSecond(
                youTubePlayer: YouTubePlayer,
                second: Float
            ) {
            }

            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
            }

            override fun onPlaybackQualityChange(
                youTubePlayer: YouTubePlayer,
                playbackQuality: PlayerConstants.PlaybackQuality
            ) {
            }

            override fun onPlaybackRateChange(
                youTubePlayer: YouTubePlayer,
                playbackRate: PlayerConstants.PlaybackRate
            ) {
            }

            override fun onStateChange(
                youTubePlayer: YouTubePlayer,
                state: PlayerConstants.PlayerState
            ) {
            }

            override fun onVideoDuration(
                youTubePlayer: YouTubePlayer,
                duration: Float
            ) {
            }

            override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
            }

            override fun onVideoLoadedFraction(
                youTubePlayer: YouTubePlayer,
                loadedFraction: Float
            ) {
            }
        }

        val iFramePlayerOptions = IFramePlayerOptions.Builder()
            .controls(1) // enable controls
            .ivLoadPolicy(3) // don't show video annotations, whenever possible.
            .rel(-1) //--> no related videos
            .build()

        youTubePlayerView!!.initialize(
            youTubePlayerListener,
            true,
            iFramePlayerOptions
        ) // so to initialize the player manually and keep full control over it
        // Set before onReady fires, so a LIS switch during loading takes the resume path.
        isYoutubePlayerInit = true
    }

    /**
     * stopCallContent must see the current language before anything is reset; clearing
     * isInitialized makes a later onStart rebuild the call screen.
     */
    private fun callEnded() {
        stopCallContent()
        handler.removeCallbacks(runnable)
        isInitialized = false
        val bundle = Bundle()
        // statueId must be set here; the summary receives it under the "statue_id" key.
        bundle.putInt("statue_id", statueId!!)
        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
            .navigate(R.id.statueCallSummaryFragment, bundle)
    }

    override fun onClick(v: View?) {
        // The text button and image button of each pair lead to the same action.
        when (v?.id) {
            R.id.buttonCallSpeaker -> clickedSpeaker()
            R.id.imageButtonCallSpeaker -> clickedSpeaker()
            R.id.buttonLangITA -> clickedItaliano()
            R.id.imageButtonLangITA -> clickedItaliano()
            R.id.buttonLangENG -> clickedInglese()
            R.id.imageButtonLangENG -> clickedInglese()
            R.id.buttonLangPAR -> clickedParmesan()
            R.id.imageButtonLangPAR -> clickedParmesan()
            R.id.buttonLangLIS -> clickedLIS()
            R.id.imageButtonLangLIS -> clickedLIS()
        }
    }

    private fun makePhoneRinging() {
        mediaPlayerRing?.start()
        vibrator?.let {
            if (it.hasVibrator()) {
                // Amplitude waveforms need API 26; older devices get the plain pattern.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createWaveFormVibrationUsingVibrationEffectAndAmplitude()
                } else {
                    customVibratePatternNoRepeat()
                }
            }
        }
    }

    internal fun stopPhoneRinging() {
        // After stop() a MediaPlayer needs prepare() before start() again; ringing is only started
        // once, right after the player is created.
        mediaPlayerRing?.stop()
        vibrator?.let {
            if (it.hasVibrator()) {
                it.cancel()
            }
        }
    }

    fun startCallContent() {
        // For LIS the controller may still be null before onReady, in which case only the frame is
        // shown.
        if (currentLang == "LIS") {
            val youtubeFrame = requireView().findViewById<RotateLayout>(R.id.youtubeFrame)
            youtubeFrame.visibility = View.VISIBLE
            customPlayerUiController?.play()
        } else {
            mediaPlayer?.start()
            requireView().findViewById<OutlineTextView>(R.id.callTextViewStatueSubtitle)?.let {
                // The subtitle restarts at "00:00" until the first poll overwrites it.
                it.setText("00:00")
            }

        }

        // First progress poll after 2 s, then every second from the runnable.
        handler.postDelayed(runnable, 2000)
    }

    fun stopCallContent() {
        if (currentLang == "LIS") {
            customPlayerUiController?.stop()
        } else mediaPlayer?.pause()
    }

    fun destroyCallContent() {
        // For LIS everything is torn down and isYoutubePlayerInit cleared, so the next LIS switch
        // builds a fresh player.
        if (currentLang == "LIS") {
            customPlayerUiController?.stop()
            if (view?.findViewById<RotateLayout>(R.id.youtubeFrame) != null) {
                requireView().findViewById<RotateLayout>(R.id.youtubeFrame).visibility = View.GONE
                requireView().findViewById<RotateLayout>(R.id.youtubeFrame).removeAllViews()
            }
            youTubePlayerView = null
            customPlayerUiController = null
            isYoutubePlayerInit = false
        } else mediaPlayer?.stop()

        handler.removeCallbacks(runnable)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createWaveFormVibrationUsingVibrationEffectAndAmplitude() {
        // Six 200 ms gaps and five 400 ms pulses, 3200 ms in all; amplitudes line up entry by
        // entry, 0 for gaps and 255 for pulses.
        val pausesAndVibrations = longArrayOf(
            200, 400, 200, 400, 200,
            400, 200, 400, 200, 400, 200
        )
        val amplitudes = intArrayOf(0, 255, 0, 255, 0, 255,
            0, 255, 0, 255, 0
        )
        // Repeat index 1 loops from the first pulse, a 3000 ms cycle, until stopPhoneRinging
        // cancels it.
        val repeat = 1
        val vibrator = vibrator!!

        // Devices without amplitude control do not vibrate on this path.
        if (vibrator.hasAmplitudeControl()) {
            val vibrationEffect = VibrationEffect.createWaveform(
                pausesAndVibrations,
                amplitudes,
                repeat
            )
            vibrator.vibrate(vibrationEffect)
        }
    }

    private fun customVibratePatternNoRepeat() {
        // No initial wait, 400 ms on, 200 ms off; repeat index 1 loops the last two, a 600 ms
        // cycle, until cancel.
        val pausesAndVibrations = longArrayOf(0, 400, 200)
        val repeat = 1
        vibrator!!.vibrate(pausesAndVibrations, repeat)
    }

    fun updateUI() {
        // The PAR button starts hidden and is shown again below only when the statue has a "pr"
        // recording.
        requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButtonPAR).visibility = View.GONE

        // The current language's button is hidden and the others shown: "en" shows ITA and LIS,
        // "pr" shows all three. Any other value leaves the three buttons unchanged.
        when (currentLang) {
            "en" -> {
                requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButtonITA).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButtonENG).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButtonLIS).visibility =
                    View.VISIBLE
            }
            "it" -> {
                requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButtonITA).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButtonENG).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButtonLIS).visibility =
                    View.VISIBLE
            }
            "pr" -> {
                requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButtonITA).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButtonENG).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButtonLIS).visibility =
                    View.VISIBLE
            }
            "LIS" -> {
                requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButtonITA).visibility =
                    View.GONE
                requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButtonENG).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButtonLIS).visibility =
                    View.VISIBLE
            }
        }

        statueId?.let {
            requireView().findViewById<ImageView>(R.id.callImageBackground).setImageResource(
                requireContext().resIdByName(
                    Constants.Statues[it].call_image_bg, "drawable"
                )
            )
            requireView().findViewById<OutlineTextView>(R.id.callTextViewStatueName)
                .setText(getString(Constants.Statues[it].name))
            // The name shrinks from 36 sp down to 15 sp in 1 sp steps to fit its view.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                requireView().findViewById(R.id.callTextViewStatueName),
                15,
                36,
                1,
                TypedValue.COMPLEX_UNIT_SP
            )
            if (Constants.Statues[it].call_audio_pr != null && currentLang != "pr") {
                requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButtonPAR).visibility =
                    View.VISIBLE
            }
        }
    }

    fun preloadCall() {
        statueId?.let {
            // Each branch replaces mediaPlayer; MediaPlayer.create returns null when it fails, and
            // the later ?. calls then skip playback. "LIS" and unknown values leave mediaPlayer as
            // it was.
            when (currentLang) {
                "en" -> mediaPlayer = MediaPlayer.create(
                    requireContext(),
                    requireContext().resIdByName(Constants.Statues[it].call_audio_en, "raw")
                )
                "it" -> mediaPlayer = MediaPlayer.create(
                    requireContext(),
                    requireContext().resIdByName(Constants.Statues[it].call_audio, "raw")
                )
                "pr" -> mediaPlayer = MediaPlayer.create(
                    requireContext(),
                    requireContext().resIdByName(Constants.Statues[it].call_audio_pr, "raw")
                )
                "LIS" -> ""
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Coming back after onStop only resumes content; the full setup below runs on the first
        // start or after callEnded.
        if (isInitialized) {
            startCallContent()
        } else {
            // Keeps the screen awake during the ringing call; onStop clears the flag.
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            isInitialized = true
            currentListenedPercent = 0

            currentLang =
                Singletons.userPreferences.getOrInitializePreferredLanguage(requireContext())

            requireView().findViewById<OutlineTextView>(R.id.callTextViewStatueSubtitle)
                .setText("")

            requireView().findViewById<ImageButton>(R.id.callButtonAnswer).setOnClickListener {
                // Answering hides the answer button, announces the start, silences the ring and
                // fades in the language and speaker controls.
                requireView().findViewById<ImageButton>(R.id.callButtonAnswer).visibility =
                    View.GONE

                // Call started
                val intent = Intent("tt_broadcast_call_started")
                intent.putExtra("statueId", statueId as Serializable?)
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(
                    intent
                )
                stopPhoneRinging()
                if (currentLang == "LIS") {
                    initYoutubePlayer()
                }
                requireView().findViewById<LinearLayout>(R.id.layoutCallOtherLanguages).visibility =
                    View.VISIBLE
                // Both panels become visible here but stay transparent until they fade in over 500
                // ms after a 500 ms delay.
                requireView().findViewById<LinearLayout>(R.id.layoutCallOtherLanguages).animate()
                    .alpha(1f).setDuration(500).setStartDelay(500)
                requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButton).visibility =
                    View.VISIBLE
                requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButton).animate()
                    .alpha(1f).setDuration(500).setStartDelay(500)
                Blurry.with(requireContext())
                    .radius(10)
                    .sampling(8)
                    .color(Color.argb(66, 255, 241, 0))
                    .async()
                    .animate(200)
                    .onto(requireView().findViewById<FrameLayout>(R.id.frameLayoutCallImageBackground))

                // LIS plays at once, since the video itself starts from onReady; audio waits one
                // second after the answer.
                if (currentLang == "LIS") {
                    startCallContent()
                } else {
                    Handler().postDelayed({
                        startCallContent()
                    }, 1000)
                }
            }

            requireView().findViewById<ImageButton>(R.id.callButtonReject).setOnClickListener {
                clickedReject()
            }

            // Language and speaker buttons go through onClick; answer and reject use lambdas.
            requireView().findViewById<Button>(R.id.buttonCallSpeaker).setOnClickListener(this)
            requireView().findViewById<ImageButton>(R.id.imageButtonCallSpeaker).setOnClickListener(
                this
            )
            requireView().findViewById<Button>(R.id.buttonLangITA).setOnClickListener(this)
            requireView().findViewById<ImageButton>(R.id.imageButtonLangITA).setOnClickListener(
                this
            )
            requireView().findViewById<Button>(R.id.buttonLangENG).setOnClickListener(this)
            requireView().findViewById<ImageButton>(R.id.imageButtonLangENG).setOnClickListener(
                this
            )
            requireView().findViewById<Button>(R.id.buttonLangPAR).setOnClickListener(this)
            requireView().findViewById<ImageButton>(R.id.imageButtonLangPAR).setOnClickListener(
                this
            )
            requireView().findViewById<Button>(R.id.buttonLangLIS).setOnClickListener(this)
            requireView().findViewById<ImageButton>(R.id.imageButtonLangLIS).setOnClickListener(
                this
            )

            updateUI()
            preloadCall()

            mediaPlayerRing = MediaPlayer.create(requireContext(), R.raw.ring)
            // Looping makes the ring continue until stopPhoneRinging.
            mediaPlayerRing?.isLooping = true
            mediaPlayerRing?.setOnPreparedListener { Log.i("tt_debug_tag", "ready to ring") }

            requireView().findViewById<LinearLayout>(R.id.layoutCallOtherLanguages).visibility =
                View.GONE
            // Alpha 0 here lets the answer handler fade the panels in.
            requireView().findViewById<LinearLayout>(R.id.layoutCallOtherLanguages).alpha = 0f
            requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButton).visibility =
                View.GONE
            requireView().findViewById<RelativeLayout>(R.id.layoutSpeakerButton).alpha = 0f

            makePhoneRinging()
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as? MainActivity)?.showActionbar(false)
    }

    override fun onStop() {
        super.onStop()
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Leaving the screen silences ringing and pauses content; onStart resumes it on return.
        stopPhoneRinging()
        stopCallContent()
    }

    override fun onDetach() {
        super.onDetach()
        (activity as? MainActivity)?.startService()
        listener = null
        if (isYoutubePlayerInit) {
            youTubePlayerView!!.release()
        }

        // Audio routing goes back to normal mode with speakerphone off, whatever the toggle state
        // was.
        audioManager!!.mode = AudioManager.MODE_NORMAL
        audioManager!!.isSpeakerphoneOn = false
        destroyCallContent()
    }

    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    companion object {
        @JvmStatic
        fun newInstance(statueId: Int) =
            StatueCallFragment().apply {
                arguments = Bundle().apply {
                    // The key matches ARG_STATUE_ID, which onCreate reads.
                    putInt("statue_id", statueId)
                }
            }
    }
}
