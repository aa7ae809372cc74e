// Stands in for MaterialShowcaseView's shape.CircleShape (library not served here) under the name
// R8 gave it: the round hole the overlay leaves around its target.
package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TapTargetCircleShape {
    public int radius = 200;
    public int padding;

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void draw(Canvas canvas, Paint paint, int x, int y) {
        if (radius > 0) {
            canvas.drawCircle(x, y, radius + padding, paint);
        }
    }
}
