/*
 * Dagger binding that builds PassengerRequestNewFragment and fills its injected members. attach
 * asks the Linker for the ApiLogic binding and for the members binding of BaseFragment.
 * getDependencies reports both as members-injection dependencies. injectMembers sets apiLogic and
 * then lets the superclass binding inject the inherited fields. attach has to run before get or
 * injectMembers, because both binding fields start as null.
 */
package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

/**
 * A binding for members of {@link PassengerRequestNewFragment}.
 */
public final class PassengerRequestNewFragment$$InjectAdapter extends Binding<PassengerRequestNewFragment> implements Provider<PassengerRequestNewFragment>, MembersInjector<PassengerRequestNewFragment> {
  private Binding<ApiLogic> apiLogic;
  private Binding<BaseFragment> supertype;

  public PassengerRequestNewFragment$$InjectAdapter() {
    // The provide key is the class name and the members key is the same name with the "members/"
    // prefix; false means the binding is not a singleton.
    super("me.taltetra.android.view.fragment.PassengerRequestNewFragment", "members/me.taltetra.android.view.fragment.PassengerRequestNewFragment", false, PassengerRequestNewFragment.class);
  }

  /**
   * Used internally link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", PassengerRequestNewFragment.class, getClass().getClassLoader());
    // The members key is used rather than the plain type because only BaseFragment's fields are
    // injected into this instance, not a new BaseFragment.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/me.taltetra.android.view.fragment.BaseFragment", PassengerRequestNewFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to gather dependencies at run time.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(apiLogic);
    injectMembersBindings.add(supertype);
  }

  /**
   * Creates the fragment with its no-arg constructor and then injects it the same way as an
   * existing instance.
   */
  @Override public PassengerRequestNewFragment get() {
    PassengerRequestNewFragment result = new PassengerRequestNewFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(PassengerRequestNewFragment object) {
    object.apiLogic = apiLogic.get();
    supertype.injectMembers(object);
  }

}
