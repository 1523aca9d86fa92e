/*
 * Binds the main layout's views to typed fields. inflate expands the layout and passes the root to
 * bind, which looks up five required children by ID and stores them with the root in one holder
 * whose fields are final. A missing child ends binding with a NullPointerException naming that ID,
 * so a caller either gets every field set or no binding.
 */
package com.solrito.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solrito.app.R;

public final class ActivityMainBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final LinearLayout offlineView;
    public final Button retryButton;
    public final SwipeRefreshLayout swipeRefresh;
    public final ProgressBar topProgress;
    public final WebView webView;

    private ActivityMainBinding(
            FrameLayout rootView,
            LinearLayout offlineView,
            Button retryButton,
            SwipeRefreshLayout swipeRefresh,
            ProgressBar topProgress,
            WebView webView) {
        this.rootView = rootView;
        this.offlineView = offlineView;
        this.retryButton = retryButton;
        this.swipeRefresh = swipeRefresh;
        this.topProgress = topProgress;
        this.webView = webView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated detached and added by hand afterwards. Passing parent still
     * lets the inflater build layout params for the root, and attachToParent true needs a non-null
     * parent.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * IDs are checked in field order and binding throws at the first absent one, so if both
     * swipeRefresh and webView are missing, the message names only swipeRefresh. The root itself
     * must be a FrameLayout, or the closing cast fails.
     */
    public static ActivityMainBinding bind(View rootView) {
        int id = R.id.offlineView;
        LinearLayout offlineView = ViewBindings.findChildViewById(rootView, id);
        if (offlineView == null) {
            throw missingId(rootView, id);
        }

        id = R.id.retryButton;
        Button retryButton = ViewBindings.findChildViewById(rootView, id);
        if (retryButton == null) {
            throw missingId(rootView, id);
        }

        id = R.id.swipeRefresh;
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
        if (swipeRefresh == null) {
            throw missingId(rootView, id);
        }

        id = R.id.topProgress;
        ProgressBar topProgress = ViewBindings.findChildViewById(rootView, id);
        if (topProgress == null) {
            throw missingId(rootView, id);
        }

        id = R.id.webView;
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            throw missingId(rootView, id);
        }

        return new ActivityMainBinding(
                (FrameLayout) rootView, offlineView, retryButton, swipeRefresh, topProgress, webView);
    }

    /**
     * Builds the exception but does not throw it; the message carries the full resource name of
     * the ID, looked up through the root's resources.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String missingId = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
