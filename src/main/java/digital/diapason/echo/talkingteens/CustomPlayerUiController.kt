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
    playerUi: View,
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

    // The call screen keeps its own controls over the video in both modes: nothing to change.
    override fun onYouTubePlayerEnterFullScreen() {
    }

    override fun onYouTubePlayerExitFullScreen() {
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
