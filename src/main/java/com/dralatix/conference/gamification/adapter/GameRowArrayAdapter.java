/*
 * Binds each QPGameRow of the list to the caller's row layout, styling its title with the event's
 * style sheet before setting the text.
 */
package com.dralatix.conference.gamification.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dralatix.adapter.QMArrayAdapter;
import com.dralatix.conference.gamification.view.QPGameRow;
import com.dralatix.inspire2015.R;
import com.dralatix.quickstart.configuration.QPQuickEvent;
import com.dralatix.utility.TextUtility;

import java.util.ArrayList;

/**
 * Game list rows, each showing its title.
 */
public class GameRowArrayAdapter extends QMArrayAdapter<QPGameRow> {

    /**
     * The style sheet comes from the quick event; the layout id is passed straight on to the base
     * adapter.
     */
    public GameRowArrayAdapter(Context context, QPQuickEvent quickEvent, int layout, ArrayList<QPGameRow> rows) {
        super(context, quickEvent.getStyleSheet(), layout, rows);
    }

    @Override
    protected void bindContents(View view, QPGameRow row) {
        // The row layout must hold a TextView with the id listSubtitleRowTitle.
        TextView titleView = (TextView) view.findViewById(R.id.listSubtitleRowTitle);
        TextUtility.setTextStyle(titleView, styleSheet.getDefaultTextSize(), styleSheet.getPrimaryColor(), styleSheet.getSansSerifTypeface());
        // TextUtility.setText is given the row's title as it is, null included.
        TextUtility.setText(titleView, row.getTitle());
    }
}
