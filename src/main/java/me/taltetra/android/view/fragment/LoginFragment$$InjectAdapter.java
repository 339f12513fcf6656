/*
 * Creates LoginFragment objects and injects their ApiLogic field using Dagger's binding API.
 * attach resolves the ApiLogic binding and the BaseFragment members binding. It must run before
 * get or injectMembers, which call into those bindings. Because the binding is not a singleton,
 * each get returns a fresh fragment.
 */
package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment> implements Provider<LoginFragment>, MembersInjector<LoginFragment> {
  private Binding<ApiLogic> apiLogic;
  private Binding<BaseFragment> supertype;

  public LoginFragment$$InjectAdapter() {
    super("me.taltetra.android.view.fragment.LoginFragment", "members/me.taltetra.android.view.fragment.LoginFragment", false, LoginFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", LoginFragment.class, getClass().getClassLoader());
    // Passing false and true means BaseFragment does not have to declare injectable members, and
    // it is looked up as a library binding.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/me.taltetra.android.view.fragment.BaseFragment", LoginFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members-injection dependencies are listed, because get delegates all field work to
    // injectMembers.
    injectMembersBindings.add(apiLogic);
    injectMembersBindings.add(supertype);
  }

  @Override
  public LoginFragment get() {
    LoginFragment result = new LoginFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoginFragment object) {
    object.apiLogic = apiLogic.get();
    // This call fills BaseFragment's injected members in the same object, after apiLogic is set.
    supertype.injectMembers(object);
  }
}
