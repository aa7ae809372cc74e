/*
 * Handles both buttons of an InvalidUrlBottomSheet, chosen by kind: 0 only dismisses the sheet,
 * and any other value dismisses it and then invokes the sheet's paste listener.
 */
package app.dialog;

import android.view.View;

import app.download.home.HomePasteListener;

public final class InvalidUrlClickListener implements View.OnClickListener {
    public final int kind;
    public final InvalidUrlBottomSheet owner;

    public InvalidUrlClickListener(InvalidUrlBottomSheet invalidUrlBottomSheet, int kind) {
        this.kind = kind;
        this.owner = invalidUrlBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                this.owner.dismiss();
                return;
            default:
                InvalidUrlBottomSheet invalidUrlBottomSheet = this.owner;
                invalidUrlBottomSheet.dismiss();
                // The listener is read from the sheet after dismissing; when it is null the sheet
                // just closes.
                HomePasteListener pasteAnother = invalidUrlBottomSheet.listener;
                if (pasteAnother != null) {
                    pasteAnother.invoke();
                    return;
                }
                return;
        }
    }
}
