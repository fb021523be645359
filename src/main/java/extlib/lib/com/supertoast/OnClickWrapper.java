package extlib.lib.com.supertoast;

import android.os.Parcelable;
import android.view.View;

/**
 * A wrapper that allows an OnClickListener for Parcelables in {@link SuperActivityToast} to be
 * parcelized.
 */
public class OnClickWrapper implements SuperToast.OnClickListener {

    /**
     * Key that lets a toast find this wrapper again after parcelling, so it must be unique per
     * wrapper.
     */
    private final String mTag;

    private final SuperToast.OnClickListener mOnClickListener;

    /**
     * Set after construction and handed to the wrapped listener on click.
     */
    private Parcelable mToken;

    /**
     * Constructor which sets final variables.
     * @param tag Closing string constant that uniquely identifies each {@code OnClickWrapper}.
     *         SuperActivityToasts will use this attribute to receive the intended
     *         {@code SuperToast.OnClickListener}
     * @param onClickListener OnClickListener for Parcelables to be reference when using
     *                        SuperToasts.
     */
    public OnClickWrapper(String tag, SuperToast.OnClickListener onClickListener) {

        mTag = tag;
        mOnClickListener = onClickListener;
    }

    public String getTag() {

        return mTag;
    }

    public void setToken(Parcelable token) {

        mToken = token;
    }

    @Override
    public void onClick(View view, Parcelable token) {

        // The token argument is ignored. The stored token is forwarded instead, and it stays null
        // until setToken is called.
        mOnClickListener.onClick(view, mToken);
    }
}
