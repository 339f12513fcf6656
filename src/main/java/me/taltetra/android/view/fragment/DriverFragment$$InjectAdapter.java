package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.CreatePlannedTripLogic;
import me.taltetra.android.logic.apilogic.ApiLogic;

/**
 * A {@code Binding<DriverFragment>} implementation which satisfies dependencies
 * of instances, and also specifies which {@code Binding} should be used
 * for {@code DriverFragment}'s members.
 */
public final class DriverFragment$$InjectAdapter extends Binding<DriverFragment>
    implements Provider<DriverFragment>, MembersInjector<DriverFragment> {
  private Binding<ApiLogic> apiLogic;
  private Binding<CreatePlannedTripLogic> createPlannedTripLogic;
  private Binding<MapFragment> supertype;

  public DriverFragment$$InjectAdapter() {
    // The last flag marks the binding as not singleton, so each get() builds a new DriverFragment.
    super("me.taltetra.android.view.fragment.DriverFragment", "members/me.taltetra.android.view.fragment.DriverFragment", false, DriverFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", DriverFragment.class, getClass().getClassLoader());
    createPlannedTripLogic = (Binding<CreatePlannedTripLogic>) linker.requestBinding("me.taltetra.android.logic.CreatePlannedTripLogic", DriverFragment.class, getClass().getClassLoader());
    // MapFragment is requested as a members binding that need not have injections of its own, so
    // its fields are filled even if it declares none.
    supertype = (Binding<MapFragment>) linker.requestBinding("members/me.taltetra.android.view.fragment.MapFragment", DriverFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(apiLogic);
    injectMembersBindings.add(createPlannedTripLogic);
    injectMembersBindings.add(supertype);
  }

  @Override
  public DriverFragment get() {
    DriverFragment result = new DriverFragment();
    // Members are injected before the instance is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(DriverFragment object) {
    object.apiLogic = apiLogic.get();
    object.createPlannedTripLogic = createPlannedTripLogic.get();
    // DriverFragment's own fields are assigned first, then the superclass members through
    // supertype.
    supertype.injectMembers(object);
  }

}
