/*
 * One tutorial page, showing a fixed layout with no logic of its own.
 */
package app.download.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.video.downloader.R

class TutorialPageFragmentA : Fragment() {
    /**
     * Inflates through the fragment's own inflater, leaving the view unattached so the fragment
     * manager attaches it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        saved: Bundle?
    ): View = layoutInflater.inflate(R.layout.fragment_theme_a, parent, false)
}
