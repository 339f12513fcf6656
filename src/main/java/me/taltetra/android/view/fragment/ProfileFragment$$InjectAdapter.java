/*
 * Supplies Dagger with ProfileFragment instances and fills their injected fields. attach looks up
 * the ApiLogic binding and the BaseFragment members binding through the linker, and
 * getDependencies reports both so they get linked as well. get builds a fragment and runs
 * injectMembers, which sets apiLogic and then lets the BaseFragment binding fill the inherited
 * fields. attach must run before get or injectMembers, because both bindings start out null.
 */
package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

public final class ProfileFragment$$InjectAdapter extends Binding<ProfileFragment> implements Provider<ProfileFragment>, MembersInjector<ProfileFragment> {
  private Binding<ApiLogic> apiLogic;
  private Binding<BaseFragment> supertype;

  public ProfileFragment$$InjectAdapter() {
    // The first key provides the fragment and the members key injects it; false marks it as not a
    // singleton.
    super("me.taltetra.android.view.fragment.ProfileFragment", "members/me.taltetra.android.view.fragment.ProfileFragment", false, ProfileFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", ProfileFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/me.taltetra.android.view.fragment.BaseFragment", ProfileFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(apiLogic);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ProfileFragment get() {
    ProfileFragment result = new ProfileFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ProfileFragment object) {
    object.apiLogic = apiLogic.get();
    supertype.injectMembers(object);
  }

}
