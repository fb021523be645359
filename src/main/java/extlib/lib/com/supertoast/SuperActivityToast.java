/*
 * Shows a padded TextView as a toast inside the activity's android.R.id.content frame, anchored
 * bottom-centre. show adds the view, records the toast in a static list and posts mHide on the
 * main looper to dismiss it after mDuration milliseconds. dismiss, a touch (when enabled) or
 * cancelAllSuperActivityToasts takes the view out again.
 */
package extlib.lib.com.supertoast;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A toast drawn inside the activity's own content view: its text is shown at the bottom of the
 * screen and removed after its duration, on touch if asked, or on dismiss.
 */
public class SuperActivityToast {

    /**
     * Shared by every activity; holds each toast from show until dismiss so they can all be
     * cancelled together.
     */
    private static final List<SuperActivityToast> showing = new ArrayList<SuperActivityToast>();

    private final Activity mActivity;
    private final TextView mTextView;
    /**
     * Bound to the main looper, so the timed dismiss runs on the UI thread whichever thread called
     * show.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    /**
     * Milliseconds; passed straight to postDelayed.
     */
    private int mDuration = 2000;

    public SuperActivityToast(Activity activity) {
        mActivity = activity;
        mTextView = new TextView(activity);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        mTextView.setCompoundDrawablePadding(16);
        mTextView.setPadding(24, 16, 24, 16);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setBackground(int color) {
        mTextView.setBackgroundColor(color);
    }

    public void setIcon(int iconResource, SuperToast.IconPosition iconPosition) {
        mTextView.setCompoundDrawablesWithIntrinsicBounds(iconResource, 0, 0, 0);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    public void setTouchToDismiss(boolean touchDismiss) {
        // Passing false sets a null listener, removing any earlier one; returning true consumes
        // the touch.
        mTextView.setOnTouchListener(!touchDismiss ? null : new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    public void show() {
        ViewGroup content = (ViewGroup) mActivity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // FrameLayout params are used so that gravity and margin take effect in the content frame.
        params.bottomMargin = 64;
        content.addView(mTextView, params);
        showing.add(this);
        mHandler.postDelayed(mHide, mDuration);
    }

    public void dismiss() {
        // Removes the pending auto-hide, so a toast dismissed early is not dismissed again later.
        // Calling dismiss twice does no harm: with no parent the view removal is skipped, and the
        // list removal finds nothing.
        mHandler.removeCallbacks(mHide);
        ViewGroup parent = (ViewGroup) mTextView.getParent();
        if (parent != null) parent.removeView(mTextView);
        showing.remove(this);
    }

    public static void cancelAllSuperActivityToasts() {
        // Iterates over a copy because each dismiss removes the toast from showing, which would
        // otherwise make the loop throw ConcurrentModificationException.
        for (SuperActivityToast toast : new ArrayList<SuperActivityToast>(showing)) toast.dismiss();
    }
}
