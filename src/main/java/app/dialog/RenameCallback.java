/*
 * Receives a rename outcome as a MediaInfo and an error string. A non-null MediaInfo closes the
 * dialog and goes to the presenter's onResult, when that is set. A null one leaves the dialog open
 * and posts the error, or "unknown" when the error is null, to the presenter's errorMessage
 * LiveData.
 */
package app.dialog;

import androidx.lifecycle.LiveDataUpdates;
import app.click.ItemClickHandler;
import media.MediaInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RenameCallback implements Function2<Object, Object, Object> {
  public final androidx.appcompat.app.AlertDialog dialog;
  public final RenamePresenter presenter;

  public RenameCallback(RenamePresenter presenter, androidx.appcompat.app.AlertDialog dialog) {
    this.dialog = dialog;
    this.presenter = presenter;
  }

  @Override
  public final Object invoke(Object renamed, Object error) {
    MediaInfo mediaInfo = (MediaInfo) renamed;
    String errorCode = (String) error;
    if (mediaInfo != null) {
      this.dialog.dismiss();
      ItemClickHandler onResult = presenter.onResult;
      if (onResult != null) {
        onResult.invoke(mediaInfo);
      }
    } else {
      LiveDataUpdates.setOrPostValue(presenter.errorMessage, errorCode == null ? "unknown" : errorCode);
    }
    return Unit.INSTANCE;
  }
}
