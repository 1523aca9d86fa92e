/*
 * Binds the splash layout's loader and logo to typed fields by the same inflate-then-bind path.
 * The root is inflated detached, optionally added to the parent, then searched for both required
 * IDs.
 */
package com.solrito.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrito.app.R;

public final class ActivitySplashBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ProgressBar splashLoader;
    public final ImageView splashLogo;

    private ActivitySplashBinding(FrameLayout rootView, ProgressBar splashLoader, ImageView splashLogo) {
        this.rootView = rootView;
        this.splashLoader = splashLoader;
        this.splashLogo = splashLogo;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivitySplashBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is added to parent only after inflating, and attachToParent true with a null parent
     * fails at addView.
     */
    public static ActivitySplashBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The loader is checked before the logo, so the exception names whichever required view is
     * found missing first; a root that is not a FrameLayout fails the closing cast.
     */
    public static ActivitySplashBinding bind(View rootView) {
        int id = R.id.splashLoader;
        ProgressBar splashLoader = ViewBindings.findChildViewById(rootView, id);
        if (splashLoader == null) {
            throw missingId(rootView, id);
        }

        id = R.id.splashLogo;
        ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
        if (splashLogo == null) {
            throw missingId(rootView, id);
        }

        return new ActivitySplashBinding((FrameLayout) rootView, splashLoader, splashLogo);
    }

    /**
     * Returns the exception for bind to throw, naming the ID by its resource name.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
