package H;

import android.graphics.Typeface;

/** Stand-in for androidx.core's ResourcesCompat.FontCallback (R8 name H.b_2): i is told the loaded typeface. */
public abstract class b_2 {
  public abstract void i(Typeface typeface);
}
