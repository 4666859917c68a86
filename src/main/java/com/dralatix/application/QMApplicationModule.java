/*
 * Declares the Dagger bindings: NetworkManagerInterface is served by a NetworkManagerImpl built on
 * the given context.
 */
package com.dralatix.application;

import android.content.Context;

import com.dralatix.conference.myattendee.service.MyAttendeeNetworkHelperImpl;
import com.dralatix.core.networking.NetworkManagerImpl;
import com.dralatix.core.networking.NetworkManagerInterface;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * The app's Dagger bindings: one network manager for the whole app.
 */
@Module(injects = {MyAttendeeNetworkHelperImpl.class, NetworkManagerInterface.class})
public class QMApplicationModule {

    private final Context mContext;

    public QMApplicationModule(Context context) {
        mContext = context;
    }

    // @Singleton makes the graph build this once and hand the same instance to every injection.
    @Provides
    @Singleton
    NetworkManagerInterface provideNetworkManager() {
        return new NetworkManagerImpl(mContext);
    }
}
