/*
 * One game list entry: the component a tap opens, a display title, and an Intent whose extras
 * carry an optional detail key. The Intent starts empty, so getIntent is non-null unless setIntent
 * receives null.
 */
package com.dralatix.conference.gamification.view;

import android.content.Intent;

import com.dralatix.quickstart.configuration.QPComponent;

public class QPGameRow {

    private QPComponent mComp;
    private Intent mIntent;
    private String mTitle;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public QPGameRow(QPComponent comp) {
        mComp = comp;
        mIntent = new Intent();
    }

    public QPComponent getComponent() {
        return mComp;
    }

    public Intent getIntent() {
        return mIntent;
    }

    public void setIntent(Intent intent){
        mIntent = intent;
    }

}
