/*
 * Dagger binding for SignupSecondFragment that can both create an instance and fill in its
 * injected members. attach must run before anything else: it asks the Linker for the ApiLogic
 * binding and for the members binding of BaseFragment. getDependencies reports both as members
 * dependencies. get builds a fragment with the no-argument constructor and then injects it, and
 * injectMembers sets apiLogic before handing the object to the BaseFragment members binding.
 */
package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

public final class SignupSecondFragment$$InjectAdapter extends Binding<SignupSecondFragment> implements Provider<SignupSecondFragment>, MembersInjector<SignupSecondFragment> {
  private Binding<ApiLogic> apiLogic;
  private Binding<BaseFragment> supertype;

  public SignupSecondFragment$$InjectAdapter() {
    // The false flag leaves the binding unscoped, so each call to get returns a new fragment.
    super("me.taltetra.android.view.fragment.SignupSecondFragment", "members/me.taltetra.android.view.fragment.SignupSecondFragment", false, me.taltetra.android.view.fragment.SignupSecondFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", me.taltetra.android.view.fragment.SignupSecondFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/me.taltetra.android.view.fragment.BaseFragment", me.taltetra.android.view.fragment.SignupSecondFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(apiLogic);
    injectMembersBindings.add(supertype);
  }

  @Override
  public me.taltetra.android.view.fragment.SignupSecondFragment get() {
    me.taltetra.android.view.fragment.SignupSecondFragment result = new me.taltetra.android.view.fragment.SignupSecondFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(me.taltetra.android.view.fragment.SignupSecondFragment object) {
    object.apiLogic = apiLogic.get();
    // Superclass members are injected after this class's own field has been set.
    supertype.injectMembers(object);
  }

}
