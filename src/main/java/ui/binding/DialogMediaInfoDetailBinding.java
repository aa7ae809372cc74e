/*
 * Holds the seven views of the downloaded-file detail dialog (its dismiss button and six text
 * lines) as public final fields. The constructor sets each field once from the views a subclass
 * passes in, and hands the root view and binding component to ViewDataBinding.
 */
package ui.binding;

import android.view.View;

/**
 * Base binding of dialog_media_info_detail: a dismiss button and the six detail lines of a
 * downloaded file. Parameters follow the field order.
 */
public abstract class DialogMediaInfoDetailBinding extends androidx.databinding.ViewDataBinding {
    public final android.widget.ImageButton dismissButton;
    public final android.widget.TextView durationText;
    public final android.widget.TextView fileTypeText;
    public final android.widget.TextView pathText;
    public final android.widget.TextView resolutionText;
    public final android.widget.TextView sizeText;
    public final android.widget.TextView titleText;

    public DialogMediaInfoDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, android.widget.ImageButton dismissButton
        , android.widget.TextView durationText
        , android.widget.TextView fileTypeText
        , android.widget.TextView pathText
        , android.widget.TextView resolutionText
        , android.widget.TextView sizeText
        , android.widget.TextView titleText
        ) {
        // The middle argument is the local field count, as IndicatorProgressDialogBinding names
        // it; this binding passes 0.
        super(root, 0, bindingComponent);
        this.dismissButton = dismissButton;
        this.durationText = durationText;
        this.fileTypeText = fileTypeText;
        this.pathText = pathText;
        this.resolutionText = resolutionText;
        this.sizeText = sizeText;
        this.titleText = titleText;
    }

}
