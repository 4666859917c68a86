package com.dralatix.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralatix.qmstylesheet.QPStyleSheet;
import com.dralatix.utility.TextUtility;

/**
 * Rows of a cursor in the given layout. Rows with the same header id form a section, and the
 * header text shows above the first row of each section. A search screen hears of each filter's
 * result count through its handler.
 */
public abstract class QMCursorAdapter extends CursorAdapter {

    public static final int MSG_RESULT_COUNT = 1;

    protected QPStyleSheet styleSheet;
    private final int mLayout;
    private final boolean mAllowItemClick;
    private int mSearchType;
    private Handler mMessageHandler;

    @SuppressWarnings("deprecation")
    public QMCursorAdapter(Context context, QPStyleSheet styleSheet, Cursor c, int layout,
                           boolean autoRequery, boolean allowItemClick) {
        super(context, c, autoRequery);
        this.styleSheet = styleSheet;
        mLayout = layout;
        mAllowItemClick = allowItemClick;
    }

    public int getSearchType() {
        return mSearchType;
    }

    public void setSearchType(int searchType) {
        mSearchType = searchType;
    }

    protected abstract void styleContents();

    protected abstract void bindContents(View view, Context context, Cursor cursor);

    /** Rows of one section share an id; one section by default. */
    public long getHeaderId(int position) {
        return 0;
    }

    /** The section's header text; none by default. */
    protected String getHeaderViewText(int position) {
        return null;
    }

    public void setMessageHandler(Handler handler) {
        mMessageHandler = handler;
    }

    protected void sendMessageHandle(int count) {
        if (mMessageHandler != null) {
            mMessageHandler.obtainMessage(MSG_RESULT_COUNT, count, 0).sendToTarget();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Header ids move the cursor, so they are read before the row is bound.
        String header = position == 0 || getHeaderId(position) != getHeaderId(position - 1)
                ? getHeaderViewText(position) : null;
        View view = super.getView(position, convertView, parent);
        TextView headerView = (TextView) ((ViewGroup) view).getChildAt(0);
        headerView.setText(header);
        headerView.setVisibility(TextUtils.isEmpty(header) ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(context);
        TextUtility.setTextStyle(header, styleSheet.getDefaultTextSize(), styleSheet.getBarTintColor(), Typeface.BOLD);
        row.addView(header);
        row.addView(LayoutInflater.from(context).inflate(mLayout, row, false));
        return row;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        bindContents(view, context, cursor);
        styleContents();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAllowItemClick;
    }
}
