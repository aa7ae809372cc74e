/*
 * Holds two buttons and a frame container of the quit confirmation popup as final fields for a
 * subclass, stored in parameter order after ViewDataBinding is set up.
 */
package ui.binding;

import android.view.View;

public abstract class PopupConfirmQuitAppBinding extends androidx.databinding.ViewDataBinding {
    public static final int NONE;
    static {
        NONE = 0;
    }
    /**
     * Both buttons are android.widget.Button, so swapping primaryButton and secondaryButton in a
     * constructor call still compiles.
     */
    public final android.widget.Button primaryButton;
    public final android.widget.Button secondaryButton;
    public final android.widget.FrameLayout buttonsContainer;

    /**
     * Passes 0 as the second super argument. This binding registers nothing for that count, unlike
     * ActivityLoginBinding, which passes 1.
     */
    public PopupConfirmQuitAppBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, android.widget.Button primaryButton
        , android.widget.Button secondaryButton
        , android.widget.FrameLayout buttonsContainer
        ) {
        super(root, 0, bindingComponent);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.buttonsContainer = buttonsContainer;
    }

}
