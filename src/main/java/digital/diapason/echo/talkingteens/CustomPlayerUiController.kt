package digital.diapason.echo.talkingteens

import android.content.Context
import android.view.View

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

/**
 * Drives the LIS video of a statue call: keeps the second and the duration the player reports, so
 * the call screen can turn them into the listened percent, and starts and stops the video.
 */
class CustomPlayerUiController(
    context: Context,
    private val playerUi: View,
    private val youTubePlayer: YouTubePlayer,
    youTubePlayerView: YouTubePlayerView?
) : AbstractYouTubePlayerListener(), YouTubePlayerFullScreenListener {

    private var videoSecond = 0f
    private var videoDuration = 0f

    override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
        videoSecond = second
    }

    override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
        videoDuration = duration
    }

    // The call controls stay on top of the video in both modes.
    override fun onYouTubePlayerEnterFullScreen() {
        playerUi.visibility = View.VISIBLE
    }

    override fun onYouTubePlayerExitFullScreen() {
        playerUi.visibility = View.VISIBLE
    }

    fun getVideoSecond(): Float = videoSecond

    fun getVideoDuration(): Float = videoDuration

    fun play() {
        youTubePlayer.play()
    }

    fun stop() {
        youTubePlayer.pause()
    }
}
