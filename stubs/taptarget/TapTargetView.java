// Stands in for MaterialShowcaseView (the first-open tutorial overlay; its library is not served
// here) under the name R8 gave it, with the fields and static setters the home screen sets. The
// overlay covers the activity with the mask colour, leaves a round hole on its target, and lets
// touches inside the hole reach the target; its content box shows a title, a description and two
// buttons when they have text.
package taptarget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import animation.TapTargetAnimationFactory;
import shapes.TapTargetCircleShape;
import targets.TapTargetViewWrapper;

public class TapTargetView extends FrameLayout implements View.OnTouchListener, View.OnClickListener {
    public int padding;
    public boolean cancelable;
    public boolean tintTarget;
    public boolean drawShadow;
    public boolean targetClickable;
    public boolean transparentTarget;
    public long animationDuration;
    public long delay;
    public int titleTextGravity;
    public boolean dismissOnTouch;
    public boolean targetFocusable;
    /** Told when the overlay is dismissed. */
    public ArrayList<Runnable> listeners = new ArrayList<>();
    public TapTargetLayoutListener layoutListener;
    public int overlayColor = Color.parseColor("#dd335075");
    public int contentTextColor = Color.WHITE;
    public View titleContainer;
    public TextView titleTextView;
    public TextView descriptionTextView;
    public TextView cancelButton;
    public TextView okButton;
    public CharSequence titleText;
    public CharSequence descriptionText;
    public CharSequence cancelText;
    public CharSequence okText;
    public TapTargetViewWrapper target;
    public TapTargetCircleShape shape;
    public TapTargetAnimationFactory animationFactory;
    public boolean dismissed;

    private int targetX = -1;
    private int targetY = -1;
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap maskBitmap;

    public TapTargetView(Context context) {
        super(context);
        erasePaint.setColor(Color.TRANSPARENT);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public static void setDelay(TapTargetView view, int delayMillis) {
        view.delay = delayMillis;
    }

    public static void setFadeDuration(TapTargetView view, int fadeMillis) {
        view.animationDuration = fadeMillis;
    }

    /** The library's defaults for what the caller left unset. */
    public static void applyDefaults(TapTargetView view) {
        if (view.animationDuration <= 0) {
            view.animationDuration = 300;
        }
    }

    public static void setMaskColour(TapTargetView view, int color) {
        view.overlayColor = color;
    }

    public static void setupTitle(TapTargetView view) {
        setupText(view.titleTextView, view.titleText, view.contentTextColor);
        if (view.titleTextView != null) {
            view.titleTextView.setGravity(view.titleTextGravity == 0 ? Gravity.START : view.titleTextGravity);
        }
    }

    public static void setupDescription(TapTargetView view) {
        setupText(view.descriptionTextView, view.descriptionText, view.contentTextColor);
    }

    public static void setupButtons(TapTargetView view) {
        setupText(view.cancelButton, view.cancelText, view.contentTextColor);
        setupText(view.okButton, view.okText, view.contentTextColor);
    }

    /** A view with no text is not shown. */
    private static void setupText(TextView textView, CharSequence text, int color) {
        if (textView == null) {
            return;
        }
        textView.setTextColor(color);
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    public void setTarget(TapTargetViewWrapper target) {
        this.target = target;
        if (target == null) {
            return;
        }
        Point point = target.point();
        int[] own = new int[2];
        getLocationInWindow(own);
        targetX = point.x - own[0];
        targetY = point.y - own[1];
        // The content box goes to the half of the screen away from the target.
        if (titleContainer != null && titleContainer.getLayoutParams() instanceof LayoutParams) {
            LayoutParams params = (LayoutParams) titleContainer.getLayoutParams();
            int height = getMeasuredHeight() > 0 ? getMeasuredHeight() : getResources().getDisplayMetrics().heightPixels;
            int gravity = targetY > height / 2 ? Gravity.TOP : Gravity.BOTTOM;
            // Set only on a change: a new layout would call this again through the layout listener.
            if (params.gravity != gravity) {
                params.gravity = gravity;
                titleContainer.setLayoutParams(params);
            }
        }
        invalidate();
    }

    public void setShape(TapTargetCircleShape shape) {
        this.shape = shape;
    }

    public void setAnimationFactory(TapTargetAnimationFactory factory) {
        this.animationFactory = factory;
    }

    /** Adds the overlay over the activity's window, after the delay. */
    public void show(final Activity activity) {
        // MaterialShowcaseView returns false and shows nothing when a single-use showcase has
        // already fired; this stub has no single-use check and schedules the overlay on every
        // call.
        dismissed = false;
        Runnable add = new Runnable() {
            @Override
            public void run() {
                if (dismissed || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                if (getParent() == null) {
                    decor.addView(TapTargetView.this, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                if (target != null) {
                    setTarget(target);
                }
                if (animationFactory != null) {
                    animationFactory.fadeIn(TapTargetView.this, animationDuration);
                } else {
                    setVisibility(View.VISIBLE);
                }
            }
        };
        if (delay > 0) {
            postDelayedOn(activity, add, delay);
        } else {
            activity.getWindow().getDecorView().post(add);
        }
    }

    private static void postDelayedOn(Activity activity, Runnable runnable, long delay) {
        activity.getWindow().getDecorView().postDelayed(runnable, delay);
    }

    /** Removes the overlay and tells the listeners. */
    public void dismiss() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        Runnable remove = new Runnable() {
            @Override
            public void run() {
                if (layoutListener != null) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(TapTargetView.this);
                }
                if (maskBitmap != null) {
                    maskBitmap.recycle();
                    maskBitmap = null;
                }
                for (Runnable listener : new ArrayList<>(listeners)) {
                    listener.run();
                }
            }
        };
        if (animationFactory != null && getParent() != null && animationDuration > 0) {
            animationFactory.fadeOut(this, animationDuration, remove);
        } else {
            remove.run();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width > 0 && height > 0) {
            if (maskBitmap == null || maskBitmap.getWidth() != width || maskBitmap.getHeight() != height) {
                if (maskBitmap != null) {
                    maskBitmap.recycle();
                }
                maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas mask = new Canvas(maskBitmap);
            mask.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            mask.drawColor(overlayColor);
            if (shape != null && targetX >= 0 && targetY >= 0) {
                shape.draw(mask, erasePaint, targetX, targetY);
            }
            canvas.drawBitmap(maskBitmap, 0, 0, null);
        }
        super.dispatchDraw(canvas);
    }

    /** Inside the hole a touch goes on to the target when it may be clicked; elsewhere it is kept. */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // MaterialShowcaseView hides on any touch when dismissOnTouch is set and tests the
        // target's bounding rectangle; this stub tests the circle and, outside it, dismisses only
        // on ACTION_UP.
        if (isInsideHole(event.getX(), event.getY())) {
            return !targetClickable;
        }
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    private boolean isInsideHole(float x, float y) {
        if (shape == null || targetX < 0 || targetY < 0) {
            return false;
        }
        float dx = x - targetX;
        float dy = y - targetY;
        float r = shape.radius + shape.padding;
        return dx * dx + dy * dy <= r * r;
    }

    @Override
    public void onClick(View v) {
        if (v == okButton || v == cancelButton) {
            dismiss();
        }
    }
}
