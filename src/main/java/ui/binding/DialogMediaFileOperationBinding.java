package ui.binding;

import android.view.View;

public abstract class DialogMediaFileOperationBinding extends X.g_2 {
    /**
     * Constant zero, assigned once in the static initialiser.
     */
    public static final int NONE;
    static {
        NONE = 0;
    }
    public final android.widget.TextView fifthText;
    public final android.widget.TextView firstText;
    public final android.widget.TextView fourthText;
    public final android.widget.TextView secondText;
    public final android.widget.TextView thirdText;

    /**
     * Fields are assigned in parameter order, first to fifth; this differs from their declaration
     * order.
     */
    public DialogMediaFileOperationBinding(X.b_2 bindingComponent, View root, android.widget.TextView firstText
        , android.widget.TextView secondText
        , android.widget.TextView thirdText
        , android.widget.TextView fourthText
        , android.widget.TextView fifthText
        ) {
        super(root, 0, bindingComponent);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
    }

}
