package com.dralatix.conference.myattendee.service;

import com.dralatix.core.networking.NetworkManagerInterface;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Injection adapter that sets the injectable fields of
 * {@link MyAttendeeNetworkHelperImpl}.
 */
public final class MyAttendeeNetworkHelperImpl$$InjectAdapter extends Binding<MyAttendeeNetworkHelperImpl> implements MembersInjector<MyAttendeeNetworkHelperImpl> {
  private  Binding<NetworkManagerInterface> networkManager;

  /**
   * Constructs a new {@link MembersInjector} instance.
   */
  public MyAttendeeNetworkHelperImpl$$InjectAdapter() {
    // A null provide key and no singleton mean this binding only injects fields of an instance
    // that already exists; it never creates one.
    super(null,
        "members/com.dralatix.conference.myattendee.service.MyAttendeeNetworkHelperImpl",
        false,
        MyAttendeeNetworkHelperImpl.class);
  }

  /**
   * Requests the binding for the injected network manager.
   *
   * @param linker registry of bindings
   */
  @Override
  public void attach(Linker linker) {
    // The key must be the fully qualified NetworkManagerInterface name. A missing binding fails
    // when the object graph links.
    networkManager = (Binding<NetworkManagerInterface>) linker.requestBinding("com.dralatix.core.networking.NetworkManagerInterface", MyAttendeeNetworkHelperImpl.class, getClass().getClassLoader());
  }

  /**
   * Collects the dependencies of this binding.
   *
   * @param getBindings constructor bindings
   * @param injectMembersBindings injectable field bindings
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(networkManager);
  }

  /**
   * Assigns injectable dependencies to the instance fields of the
   * requested object.
   *
   * @param object - object to perform injections on
   */
  @Override
  public void injectMembers(MyAttendeeNetworkHelperImpl object) {
    // This runs after construction, so the MyAttendeeNetworkHelperImpl constructor cannot use
    // networkManager.
    object.networkManager = networkManager.get();
  }
}
