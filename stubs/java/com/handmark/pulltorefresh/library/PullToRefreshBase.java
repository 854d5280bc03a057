// Small stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library) written for
// this app, with only the members the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A LinearLayout holding one refreshable view. A drag downward of at least 24 dp, started while
 * that view is at its top, calls onPullDownToRefresh on release; a drag upward while it is at its
 * bottom calls onPullUpToRefresh. Until onRefreshComplete() is called no further pull is
 * reported. There is no header animation.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float PULL_THRESHOLD_DP = 24f;

    private static final int NO_PULL = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final T refreshableView;
    private final float pullThreshold;
    private final int touchSlop;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;
    private float downY;
    private int pull = NO_PULL;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        pullThreshold = PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its first item from the top edge on. */
    protected abstract boolean isAtTop();

    /** True when the refreshable view shows its last item down to the bottom edge. */
    protected abstract boolean isAtBottom();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * Only clears the flag; the real library also hides its loading header.
     */
    public void onRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        trackPull(event);
        // Once a pull is recognised, the rest of the gesture comes to onTouchEvent.
        return pull != NO_PULL;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackPull(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && pull != NO_PULL) {
            float distance = event.getY() - downY;
            int finished = pull;
            pull = NO_PULL;
            if (finished == PULL_DOWN && distance > pullThreshold) {
                refreshing = true;
                onRefreshListener.onPullDownToRefresh(this);
            } else if (finished == PULL_UP && distance < -pullThreshold) {
                refreshing = true;
                onRefreshListener.onPullUpToRefresh(this);
            }
        }
        return true;
    }

    /**
     * Notes where the gesture started and, once it has moved past the touch slop toward an
     * edge the view is resting at, which way it pulls.
     */
    private void trackPull(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pull = NO_PULL;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == NO_PULL && !refreshing && onRefreshListener != null) {
                    float distance = event.getY() - downY;
                    if (distance > touchSlop && isAtTop()) {
                        pull = PULL_DOWN;
                    } else if (distance < -touchSlop && isAtBottom()) {
                        // The real library reports a pull-up only when its mode allows it, and its
                        // default mode is pull-down only.
                        pull = PULL_UP;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pull = NO_PULL;
                break;
            default:
                break;
        }
    }
}
