/*
 * Holds the five text actions of a media file operation dialog as final fields, set once by the
 * constructor for a subclass. The base is set up with a local-field count of 0, so it registers no
 * observable fields.
 */
package ui.binding;

import android.view.View;

public abstract class DialogMediaFileOperationBinding extends androidx.databinding.ViewDataBinding {
    /**
     * A constant 0, assigned in the static initializer rather than at its declaration.
     */
    public static final int NONE;
    static {
        NONE = 0;
    }
    public final android.widget.TextView fileInfo;
    public final android.widget.TextView fileDelete;
    public final android.widget.TextView fileOpen;
    public final android.widget.TextView fileShare;
    public final android.widget.TextView fileRename;

    /**
     * Fields are assigned in parameter order, delete to info; this differs from their declaration
     * order.
     */
    public DialogMediaFileOperationBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, android.widget.TextView fileDelete
        , android.widget.TextView fileShare
        , android.widget.TextView fileRename
        , android.widget.TextView fileOpen
        , android.widget.TextView fileInfo
        ) {
        super(root, 0, bindingComponent);
        this.fileDelete = fileDelete;
        this.fileShare = fileShare;
        this.fileRename = fileRename;
        this.fileOpen = fileOpen;
        this.fileInfo = fileInfo;
    }

}
