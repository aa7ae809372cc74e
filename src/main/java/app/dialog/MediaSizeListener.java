/*
 * Callback receiving a Long size for one media item. A positive size is written to the item and to
 * the shared id-to-size map, and the map is then published through the fragment's LiveData.
 */
package app.dialog;

import androidx.lifecycle.LiveDataUpdates;
import media.MediaInfo;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MediaSizeListener implements Function1<Object, Object> {
  public final MediaInfo target;
  public final HashMap values;
  public final QualityFragment host;

  public MediaSizeListener(MediaInfo mediaInfo, HashMap hashMap, QualityFragment qualityFragment) {
    this.target = mediaInfo;
    this.values = hashMap;
    this.host = qualityFragment;
  }

  @Override
  public final Object invoke(Object result) {
    Long boxedValue = (Long) result;

    long value = boxedValue;
    // Zero or negative results change nothing; a repeated id overwrites its earlier size.
    if (value > 0) {
      this.target.size = value;
      String id = this.target.id;
      HashMap map = this.values;
      map.put(id, boxedValue);
      LiveDataUpdates.setOrPostValue(this.host.liveData, map);
    }
    return Unit.INSTANCE;
  }
}
