/*
 * Supplies TripDetailsFragment instances to the Dagger object graph and fills their injected
 * members. attach resolves the ApiLogic binding and the MapFragment members binding through the
 * Linker, and getDependencies reports both. get builds a fragment and runs injectMembers, which
 * sets apiLogic and then lets the MapFragment binding fill the inherited fields. attach has to run
 * before get or injectMembers, since both read these two binding fields.
 */
package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

public final class TripDetailsFragment$$InjectAdapter extends Binding<TripDetailsFragment> implements Provider<TripDetailsFragment>, MembersInjector<TripDetailsFragment> {
  private Binding<ApiLogic> apiLogic;
  private Binding<MapFragment> supertype;

  public TripDetailsFragment$$InjectAdapter() {
    super("me.taltetra.android.view.fragment.TripDetailsFragment", "members/me.taltetra.android.view.fragment.TripDetailsFragment", false, TripDetailsFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", TripDetailsFragment.class, getClass().getClassLoader());
    // The members/ key asks only for MapFragment's field injection, not a way to construct it, so
    // the superclass fields are filled on the same object.
    supertype = (Binding<MapFragment>) linker.requestBinding("members/me.taltetra.android.view.fragment.MapFragment", TripDetailsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(apiLogic);
    injectMembersBindings.add(supertype);
  }

  @Override
  public TripDetailsFragment get() {
    TripDetailsFragment result = new TripDetailsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(TripDetailsFragment object) {
    object.apiLogic = apiLogic.get();
    supertype.injectMembers(object);
  }

}
