/*
 * onCreate loads the event and its style sheet from the application, picks the component and asks
 * it to refresh; subclasses then build their screens through styleViews and bindContents. The
 * options menu gets a search item only when the component offers a search intent, then localized
 * titles, then per-item visibility. Observers are kept by tag in one map, and notifyObservers
 * sends each of them the same empty message.
 */
package com.dralatix.qmactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import com.dralatix.analytics.QuickAnalytics;
import com.dralatix.application.QMApplication;
import com.dralatix.core.pattern.observer.ObservableSubject;
import com.dralatix.inspire2015.R;
import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.quickstart.localization.L;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's screens: the event, the component named by the intent's component_id, a search
 * item when the component has a search screen, a screen-view report, and observers that fragments
 * register to hear from the screen.
 */
public abstract class QMActionBarFragmentActivity extends FragmentActivity implements ObservableSubject {

    protected QPQuickEvent qpQuickEvent;
    protected QPComponent qpComponent;
    protected QPStyleSheet styleSheet;
    private final Map<String, Handler> mObservers = new HashMap<String, Handler>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes first.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        qpQuickEvent = QMApplication.getQPQuickEvent();
        styleSheet = qpQuickEvent.getStyleSheet();
        // refresh, setupActivity and the menu code test qpComponent for null before using it.
        qpComponent = qpQuickEvent.getQPComponentById(getIntent().getStringExtra("component_id"));
        // Runs on every creation, including one after the activity is recreated.
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reported on every resume with the class's simple name; params such as {"a","b"} are
        // joined as "a,b", and none give an empty string.
        reportAnalytics(getClass().getSimpleName(), TextUtils.join(",", getAnalyticsParams()));
    }

    public QPQuickEvent getQPQuickEvent() {
        return qpQuickEvent;
    }

    /** Titles the screen with the intent's activity_title, else the component's title. */
    protected void setupActivity() {
        String title = getIntent().getStringExtra("activity_title");
        if (title == null && qpComponent != null) {
            title = qpComponent.getTitle();
        }
        if (title != null) {
            setTitle(title);
        }
    }

    protected abstract void styleViews();

    protected abstract void bindContents();

    /** Asks the screen's component to fetch its data again. */
    public void refresh() {
        if (qpComponent != null) {
            qpComponent.refresh();
        }
    }

    protected void launchSearchView() {
        // Reached from the search item, which is added only when qpComponent is non-null and has a
        // search intent.
        startActivity(qpComponent.getSearchIntent(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (qpComponent != null && qpComponent.getSearchIntent(this) != null) {
            menu.add(Menu.NONE, R.id.menu_search, Menu.NONE, getString(R.string.Search))
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        // Runs over all items, including the search item just added.
        updateOptionsMenuTitle(menu);
        for (int i = 0; i < menu.size(); i++) {
            // Subclasses hide items by overriding getMenuItemIsVisible for their ids.
            menu.getItem(i).setVisible(getMenuItemIsVisible(menu.getItem(i).getItemId()));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_search) {
            launchSearchView();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected boolean getMenuItemIsVisible(int menuId) {
        return true;
    }

    /** Gives each item the event's text for its id name, where the event has one. */
    protected void updateOptionsMenuTitle(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // The key is the id's resource entry name, such as menu_search, with the item's
            // current title as fallback.
            item.setTitle(L.getString(getResources().getResourceEntryName(item.getItemId()), String.valueOf(item.getTitle())));
        }
    }

    protected void reportAnalytics(String event, String parameter) {
        QuickAnalytics.reportEvent(event, parameter);
    }

    public String[] getAnalyticsParams() {
        return new String[0];
    }

    protected void setLoadingProgressBarVisible(final boolean visible) {
        // Posted to the UI thread, so worker threads can call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setProgressBarIndeterminateVisibility(visible);
            }
        });
    }

    @Override
    public void registerObserver(String tag, Handler handler) {
        // One handler per tag; registering a tag again replaces its handler.
        mObservers.put(tag, handler);
    }

    @Override
    public void unregisterObserver(String tag) {
        mObservers.remove(tag);
    }

    @Override
    public void notifyObservers(int what) {
        // HashMap order, so observers are reached in no set order; each handler handles the
        // message on its own looper.
        for (Handler handler : mObservers.values()) {
            handler.sendEmptyMessage(what);
        }
    }
}
