/*
 * Registers the game's QR zone under the name "QR Zone". Its main view opens
 * QRZoneFragmentActivity through the inherited getComponentIntent, not the generic component
 * screen.
 */
package com.dralatix.conference.gamification;

import android.content.Context;
import android.content.Intent;

import com.dralatix.conference.gamification.view.QRZoneFragmentActivity;
import com.dralatix.quickstart.configuration.QPComponent;
import com.dralatix.quickstart.configuration.QPQuickEvent;

import dagger.ObjectGraph;

/**
 * The game's QR code and PIN zone.
 */
public class QPGameQRZoneComponent extends QPComponent {

    public QPGameQRZoneComponent(Context context, QPQuickEvent quickEvent, ObjectGraph appObjectGraph) {
        super(context, quickEvent, appObjectGraph);
    }

    public static String getComponentName() {
        return "QR Zone";
    }

    @Override
    public Intent getMainViewIntent(Context context) {
        // The intent is built by the base class, so whatever extras it adds to every component
        // intent come along here as well.
        return getComponentIntent(context, QRZoneFragmentActivity.class);
    }
}
