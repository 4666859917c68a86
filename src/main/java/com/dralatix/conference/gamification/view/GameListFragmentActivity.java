/*
 * Hosts GameListFragment in the game_details layout: onCreate sets the layout and then runs
 * setupActivity, bindContents and styleViews in that order. bindContents puts the list fragment
 * into the gameInfoFragment container, and search opens the intent supplied by the inherited
 * qpComponent.
 */
package com.dralatix.conference.gamification.view;

import android.content.Intent;
import android.os.Bundle;

import com.dralatix.inspire2015.R;
import com.dralatix.qmactivity.QMActionBarFragmentActivity;

public class GameListFragmentActivity extends QMActionBarFragmentActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_details);
        setupActivity();
        bindContents();
        styleViews();
    }

    @Override
    protected void styleViews() {
    }

    @Override
    protected void bindContents() {
        // A null bundle leaves the fragment with no arguments. After a recreation the restored
        // fragment stays and no other is added.
        if (getSupportFragmentManager().findFragmentById(R.id.gameInfoFragment) == null) {
            GameListFragment frag = GameListFragment.newInstance(null);
            getSupportFragmentManager().beginTransaction().add(R.id.gameInfoFragment, frag).commit();
        }

    }

    @Override
    public void refresh() {

    }

    @Override
    protected void launchSearchView(){
        // The search target comes from the inherited qpComponent field rather than from the list
        // fragment.
        Intent intent = qpComponent.getSearchIntent(this);
        startActivity(intent);
    }

}
