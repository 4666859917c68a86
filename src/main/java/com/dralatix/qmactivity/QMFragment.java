/*
 * Keeps the host activity as context and the event's style sheet from onAttach on, and inflates
 * the subclass's layout into mView, which is kept for later use. styleViews and bindContents are
 * declared for subclasses to implement.
 */
package com.dralatix.qmactivity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dralatix.application.QMApplication;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.QPQuickEvent;

/**
 * Base of the app's fragments: the host as context, the event's style sheet, and the view
 * inflated from getFragmentLayout().
 */
public abstract class QMFragment extends Fragment {

    protected Context mContext;
    protected View mView;
    protected QPStyleSheet styleSheet;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
        // The style sheet comes from the application-wide event, so it is set before onCreateView
        // runs.
        styleSheet = getQPQuickEvent().getStyleSheet();
    }

    protected abstract int getFragmentLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(getFragmentLayout(), container, false);
        return mView;
    }

    protected abstract void styleViews();

    protected abstract void bindContents();

    public QPQuickEvent getQPQuickEvent() {
        return QMApplication.getQPQuickEvent();
    }
}
