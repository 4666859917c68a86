/*
 * Hosts a component's main screen. onCreate sets the layout and runs setupActivity, and only then
 * calls bindContents. bindContents asks qpComponent for its main fragment, passing the intent
 * extras, and puts that fragment into R.id.content. refresh asks the component to refresh and,
 * once it reports back, reloads the content fragment if it is a list loader fragment.
 */
package com.dralatix.qmactivity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dralatix.inspire2015.R;
import com.dralatix.quickstart.configuration.QMCallback;

/**
 * The screen of a component: its main fragment, reloaded when the component has refreshed.
 */
public class QPFragmentActivity extends QMActionBarFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_basic);
        setupActivity();
        styleViews();
        bindContents();
    }

    @Override
    protected void styleViews() {
    }

    @Override
    protected void bindContents() {
        // A null fragment leaves R.id.content empty; QPComponent's default getMainFragment returns
        // null.
        QMFragment fragment = qpComponent.getMainFragment(getIntent().getExtras());
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
        }
    }

    @Override
    public void refresh() {
        qpComponent.refresh(new QMCallback<Boolean>() {
            @Override
            public void done(Boolean result, Exception e) {
                // The result and exception are not checked, so the reload below runs whether or
                // not the refresh succeeded.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
                // Any other kind of fragment is left as it is.
                if (fragment instanceof QMListLoaderFragment) {
                    ((QMListLoaderFragment<?, ?>) fragment).reload();
                }
            }
        });
    }
}
