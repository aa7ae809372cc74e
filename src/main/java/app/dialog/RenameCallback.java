package app.dialog;

import app.click.ItemClickHandler;
import media.MediaInfo;

import kotlin.Unit;

public final class RenameCallback implements H6.p_2 {
  public final androidx.appcompat.app.AlertDialog dialog;
  public final DownloadAdapter presenter;

  public RenameCallback(DownloadAdapter downloadAdapter, androidx.appcompat.app.AlertDialog dialog) {
    this.dialog = dialog;
    this.presenter = downloadAdapter;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    MediaInfo mediaInfo = (MediaInfo) obj;
    String str = (String) obj2;
    DownloadAdapter downloadAdapter = this.presenter;
    // A non-null result closes the dialog before handing the media on. A null result leaves the
    // dialog open and posts the message, or "unknown" when none came.
    if (mediaInfo != null) {
      this.dialog.dismiss();
      ItemClickHandler function1Callback = downloadAdapter.onResult;
      if (function1Callback != null) {
        function1Callback.invoke(mediaInfo);
      }
    } else {
      downloadAdapter.errorMessage.k(str == null ? "unknown" : str);
    }
    return Unit.INSTANCE;
  }
}
