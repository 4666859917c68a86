/*
 * onCreate binds the views, then calls the setup hooks in a fixed order: setupActivity,
 * styleViews, bindContents, setupActionItems and setupAdapters. Only after setupAdapters has set
 * mCurrentAdapter are the result-count handler, the list and one radio button per filter item
 * wired to it. chooseFilter keeps mCurrentState, the adapter's search type, the checked button and
 * the field's hint in step, and reruns the search with the current text.
 */
package com.dralatix.core.view.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dralatix.adapter.QMCursorAdapter;
import com.dralatix.core.view.search.adapter.QMSearchFilterItem;
import com.dralatix.inspire2015.R;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;
import com.dralatix.quickstart.localization.L;

import java.util.ArrayList;
import java.util.List;

/**
 * A search field, the filter choices and the results. Typing filters the adapter with the chosen
 * filter's search type; mCurrentState holds that type. The screen is bound first, then the
 * filters and the adapter are set up and the chosen filter is applied.
 */
public abstract class SearchActivity extends QMActionBarFragmentActivity {

    protected EditText mSearchEditText;
    protected List<QMSearchFilterItem> mListOfFilterItems = new ArrayList<QMSearchFilterItem>();
    protected QMCursorAdapter mCurrentAdapter;
    protected int mCurrentState;
    private ListView mListView;
    private RadioGroup mFilterGroup;
    private TextView mResultCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        mSearchEditText = (EditText) findViewById(R.id.searchEditText);
        mListView = (ListView) findViewById(R.id.searchList);
        mFilterGroup = (RadioGroup) findViewById(R.id.searchFilters);
        mResultCountView = (TextView) findViewById(R.id.searchResultCount);
        setupActivity();
        styleViews();
        bindContents();
        setupActionItems();
        // setupAdapters must assign mCurrentAdapter, because it is used right below.
        setupAdapters();
        // The adapter's messages carry the result count in arg1; this Handler is made on the main
        // thread, so the label is set there.
        mCurrentAdapter.setMessageHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mResultCountView.setText(L.getString(L.LABEL_SEARCH_RESULTS, getString(R.string.LABEL_SEARCH_RESULTS), msg.arg1));
            }
        });
        mListView.setAdapter(mCurrentAdapter);
        mListView.setOnItemClickListener(getItemClickListener());
        // Each button is tagged with its filter item, so a checked id can be mapped back to a
        // search type.
        for (QMSearchFilterItem item : mListOfFilterItems) {
            RadioButton button = new RadioButton(this);
            // Buttons need distinct ids for the RadioGroup to keep only one checked.
            button.setId(View.generateViewId());
            button.setTag(item);
            button.setText(item.getTitle());
            mFilterGroup.addView(button);
        }
        // Called before the listener is attached, so the starting filter runs one search and
        // raises no change event.
        chooseFilter(mCurrentState);
        mFilterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button back to its item's type.
                chooseFilter(((QMSearchFilterItem) findViewById(checkedId).getTag()).getType());
            }
        });
    }

    public abstract void setupActionItems();

    public abstract void setupAdapters();

    public abstract AdapterView.OnItemClickListener getItemClickListener();

    @Override
    protected void styleViews() {
    }

    /** Makes typing run the search. Subclasses set mCurrentState here; the adapter comes after. */
    @Override
    protected void bindContents() {
        mSearchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke refilters with the adapter's current search type.
                mCurrentAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /** Makes the filter of this type the current one and runs the search again. */
    private void chooseFilter(int type) {
        mCurrentState = type;
        mCurrentAdapter.setSearchType(type);
        // Each button whose item has this type is checked and sets the hint, so with duplicate
        // types the last one's hint wins; with no match, nothing is checked but the search still
        // runs with the type.
        for (int i = 0; i < mFilterGroup.getChildCount(); i++) {
            RadioButton button = (RadioButton) mFilterGroup.getChildAt(i);
            QMSearchFilterItem item = (QMSearchFilterItem) button.getTag();
            if (item.getType() == type) {
                button.setChecked(true);
                mSearchEditText.setHint(item.getHint());
            }
        }
        // Reruns the search on the text already typed, so the list matches the new type.
        mCurrentAdapter.getFilter().filter(mSearchEditText.getText());
    }
}
