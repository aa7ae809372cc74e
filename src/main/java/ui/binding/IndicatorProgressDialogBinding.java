package ui.binding;

import android.view.View;

/**
 * Base binding of indicator_progress_dialog, a spinning progress bar; it keeps no view fields.
 */
public abstract class IndicatorProgressDialogBinding extends androidx.databinding.ViewDataBinding {

    /**
     * Unlike the screen bindings, this takes localFieldCount and the component from the caller and
     * forwards both unchanged.
     */
    public IndicatorProgressDialogBinding(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }

    /**
     * Inflates indicator_progress_dialog, unattached, and binds it.
     */
    public static IndicatorProgressDialogBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.video.downloader.R.layout.indicator_progress_dialog,
                null, false);
    }

}
