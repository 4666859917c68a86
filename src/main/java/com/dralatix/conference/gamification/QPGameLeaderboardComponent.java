package com.dralatix.conference.gamification;

import android.content.Context;

import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * The game's leaderboard and instructions. Its own screens are not part of this code: its main view
 * is the generic component screen, given the game list's extras.
 */
public class QPGameLeaderboardComponent extends QPComponent {

    public QPGameLeaderboardComponent(Context context, QPQuickEvent quickEvent, ObjectGraph appObjectGraph) {
        super(context, quickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "Leaderboard";
    }
}
