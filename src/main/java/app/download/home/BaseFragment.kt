/*
 * Base fragment that hands the host MainActivity a container view once the fragment's view exists,
 * and clears it again when the fragment is destroyed. Subclasses choose the container by
 * overriding one of the two getters.
 */
package app.download.home

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.video.downloader.activity.MainActivity

abstract class BaseFragment : Fragment() {

    /**
     * The ad container wins; the screen's own container is used only when that is null, and the
     * result may be null when neither is overridden.
     */
    open fun createContainer(): ViewGroup? = getAdContainer() ?: getContainerView()

    /** The view ads are placed in (the home screen's). */
    open fun getAdContainer(): ViewGroup? = null

    /** The screen's own container (the settings screen's). */
    open fun getContainerView(): ViewGroup? = null

    override fun onDestroy() {
        // The field is cleared before super.onDestroy(), and only when the host is MainActivity.
        if (activity != null && requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).contentView = null
        }
        super.onDestroy()
    }

    /**
     * Marked final so that no subclass can skip registering its container with the host.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null && requireActivity() is MainActivity) {
            (requireActivity() as MainActivity).contentView = createContainer()
        }
    }

}
