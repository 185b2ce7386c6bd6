/*
 * Shows video playback in a full-screen activity. Callers build the launch Intent with
 * createVideoIntent, and onCreate reads its extras back. It hides the status bar, sends a
 * video-play screen-tracking event with the title and id, and places a YLStreamingVideoFragment
 * for the stream URL in the content area.
 */
package li.yapp.sdk.features.video.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import dagger.hilt.android.AndroidEntryPoint
import li.yapp.sdk.R
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.core.presentation.extension.hideStatusBar

@AndroidEntryPoint(AppCompatActivity::class)
class YLVideoActivity : Hilt_YLVideoActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        window.hideStatusBar()
        // Tracking runs on every creation, including recreation after a configuration change, so
        // one viewing can be reported more than once.
        AnalyticsManager.sendScreenTrackingForVideoPlay(
            this,
            intent.getStringExtra(VIDEO_TITLE),
            intent.getStringExtra(VIDEO_ID)
        )
        // On recreation the fragment manager restores the existing fragment itself; replacing it
        // here would swap that fragment for a fresh instance.
        if (savedInstanceState != null) return // 状態復元時は何もしない

        val videoStreamUrl = intent.getStringExtra(VIDEO_STREAM_URL)
        // If the extra is missing, autoplay is off.
        val autoPlay: Boolean = intent.getBooleanExtra(VIDEO_AUTO_START, false)

        // Without a stream URL extra, no fragment is added and the content area stays empty.
        videoStreamUrl?.let {
            supportFragmentManager.commit {
                replace(
                    R.id.content,
                    YLStreamingVideoFragment.newInstance(it, autoPlay)
                )
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            }
        }
    }

    companion object {
        const val VIDEO_STREAM_URL = "VIDEO_STREAM_URL"
        const val VIDEO_AUTO_START = "VIDEO_AUTO_START"
        const val VIDEO_TITLE = "VIDEO_TITLE"
        const val VIDEO_ID = "VIDEO_ID"

        /**
         * The keys written here must match the ones read in onCreate.
         */
        @JvmStatic
        fun createVideoIntent(
            context: Context,
            link: String,
            autoStart: Boolean,
            title: String,
            id: String
        ) = Intent(context, YLVideoActivity::class.java).apply {
            putExtra(VIDEO_STREAM_URL, link)
            putExtra(VIDEO_AUTO_START, autoStart)
            putExtra(VIDEO_TITLE, title)
            putExtra(VIDEO_ID, id)
        }

    }
}
