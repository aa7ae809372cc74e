package app.ui

import android.widget.ImageView
import app.video.VideoResolver
import com.video.downloader.R

object SourceIcons {
    /** The icon of the site a media item came from; any other source gets the plain link icon. */
    @JvmStatic
    fun setIcon(source: String, imageView: ImageView) {
        // Facebook and TikTok go through VideoResolver's checks; the other sources need the exact
        // lowercase name.
        imageView.setImageResource(
            if (VideoResolver.isFacebook(source)) R.drawable.ic_facebook
            else if ("twitter" == source) R.drawable.ic_twitter
            else if (VideoResolver.isTiktok(source)) R.drawable.ic_tiktok
            else if ("instagram" == source) R.drawable.ic_instagram
            else if ("threads" == source) R.drawable.ic_threads
            else R.drawable.ic_link
        )
    }
}
