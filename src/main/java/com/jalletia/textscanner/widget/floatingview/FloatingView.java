/*
 * Holds one FloatingMagnetView in a single shared instance and moves it between the
 * android.R.id.content frames of activities. The view is built on the application context so it
 * can outlive any one activity, and the current frame is kept only through a weak reference.
 * Layout params and the listener given before add() are stored and applied when the view is built;
 * given afterwards, they also go straight to the view. attach() records the frame that add() will
 * use, and remove() lets a later add() build a fresh view.
 */
package com.jalletia.textscanner.widget.floatingview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.Utils;
import com.jalletia.textscanner.R;

import java.lang.ref.WeakReference;

/**
 * Keeps one floating button (layout floating_view) across activities: add() creates it, attach()
 * puts it into an activity's content frame, detach() takes it out again, remove() drops it for
 * good. Calls are chained on get().
 */
public class FloatingView {
    private static final FloatingView INSTANCE = new FloatingView();

    private FloatingMagnetView mView;
    /**
     * Weak, so a finished activity's frame can still be garbage-collected while this instance
     * lives on.
     */
    private WeakReference<FrameLayout> mContainer;
    private ViewGroup.LayoutParams mLayoutParams;
    private MagnetViewListener mListener;

    private FloatingView() {
    }

    public static FloatingView get() {
        return INSTANCE;
    }

    public FloatingView layoutParams(ViewGroup.LayoutParams params) {
        mLayoutParams = params;
        if (mView != null) {
            mView.setLayoutParams(params);
        }
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        mListener = listener;
        if (mView != null) {
            mView.setMagnetViewListener(listener);
        }
        return this;
    }

    /**
     * Creates the button if there is none, and shows it in the attached activity, if any.
     */
    public FloatingView add() {
        // A second add() keeps the existing view; later changes go through layoutParams() and
        // listener().
        if (mView != null) {
            return this;
        }
        mView = new FloatingMagnetView(Utils.getApp());
        // attachToRoot is true, so the layout's root becomes a child of mView.
        LayoutInflater.from(Utils.getApp()).inflate(R.layout.floating_view, mView, true);
        mView.setMagnetViewListener(mListener);
        mView.setLayoutParams(mLayoutParams != null ? mLayoutParams : new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With no frame attached yet, the view stays detached until the next attach().
        FrameLayout container = getContainer();
        if (container != null) {
            container.addView(mView);
        }
        return this;
    }

    public FloatingView remove() {
        FloatingMagnetView view = mView;
        if (view == null) {
            return this;
        }
        // Cleared before the view is taken out, so a later add() builds a new one.
        mView = null;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The listener is read from the view itself, the one it was given when built.
        if (view.getMagnetViewListener() != null) {
            view.getMagnetViewListener().onRemove(view);
        }
        return this;
    }

    public FloatingView attach(Activity activity) {
        FrameLayout container = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (container == null) {
            return this;
        }
        // A view can have only one parent, so it is taken out of the previous activity's frame
        // before being added here.
        if (mView != null && mView.getParent() != container) {
            if (mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
            container.addView(mView);
        }
        // Recorded even when there is no view yet, so a later add() shows the button in this
        // frame.
        mContainer = new WeakReference<>(container);
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout container = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        if (container != null && mView != null && mView.getParent() == container) {
            container.removeView(mView);
        }
        // Clears the reference only if it points at this activity's frame, so a late detach from
        // an older activity keeps the newer frame.
        if (getContainer() == container) {
            mContainer = null;
        }
        return this;
    }

    private FrameLayout getContainer() {
        return mContainer == null ? null : mContainer.get();
    }
}
