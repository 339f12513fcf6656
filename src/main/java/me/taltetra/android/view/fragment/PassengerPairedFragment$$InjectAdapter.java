/*
 * Creates PassengerPairedFragment objects and fills their injected members from a Dagger object
 * graph. attach asks the Linker for the CreatePlannedTripLogic binding and for MapFragment's
 * members binding, and getDependencies reports both as member-injection dependencies. get builds a
 * fragment and passes it to injectMembers, which sets createPlannedTripLogic and then lets the
 * MapFragment binding fill inherited fields, so attach must have run before either is called.
 */
package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.CreatePlannedTripLogic;

public final class PassengerPairedFragment$$InjectAdapter extends Binding<PassengerPairedFragment> implements Provider<PassengerPairedFragment>, MembersInjector<PassengerPairedFragment> {
  private Binding<CreatePlannedTripLogic> createPlannedTripLogic;
  private Binding<MapFragment> supertype;

  public PassengerPairedFragment$$InjectAdapter() {
    // The second key is the members key; false marks the binding as not a singleton, so each get
    // returns a new fragment.
    super("me.taltetra.android.view.fragment.PassengerPairedFragment", "members/me.taltetra.android.view.fragment.PassengerPairedFragment", false, PassengerPairedFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    createPlannedTripLogic = (Binding<CreatePlannedTripLogic>) linker.requestBinding("me.taltetra.android.logic.CreatePlannedTripLogic", PassengerPairedFragment.class, getClass().getClassLoader());
    supertype = (Binding<MapFragment>) linker.requestBinding("members/me.taltetra.android.view.fragment.MapFragment", PassengerPairedFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(createPlannedTripLogic);
    injectMembersBindings.add(supertype);
  }

  @Override
  public PassengerPairedFragment get() {
    PassengerPairedFragment result = new PassengerPairedFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PassengerPairedFragment object) {
    object.createPlannedTripLogic = createPlannedTripLogic.get();
    supertype.injectMembers(object);
  }
}
