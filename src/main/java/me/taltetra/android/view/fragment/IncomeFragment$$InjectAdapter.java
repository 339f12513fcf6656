/*
 * Supplies IncomeFragment objects and fills their injected fields through Dagger's binding API.
 * The linker must call attach first, because get and injectMembers read the two bindings it
 * resolves. get builds a new fragment on every call, since the binding is registered as
 * non-singleton (the false flag).
 */
package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

public final class IncomeFragment$$InjectAdapter extends Binding<IncomeFragment> implements Provider<IncomeFragment>, MembersInjector<IncomeFragment> {
  private Binding<ApiLogic> apiLogic;
  private Binding<BaseFragment> supertype;

  public IncomeFragment$$InjectAdapter() {
    super("me.taltetra.android.view.fragment.IncomeFragment", "members/me.taltetra.android.view.fragment.IncomeFragment", false, IncomeFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", IncomeFragment.class, getClass().getClassLoader());
    // The flags mean BaseFragment is not required to have injectable members, and it is resolved
    // as a library binding.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/me.taltetra.android.view.fragment.BaseFragment", IncomeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies count as members-injection needs, because get only builds the object and
    // hands it to injectMembers.
    injectMembersBindings.add(apiLogic);
    injectMembersBindings.add(supertype);
  }

  @Override
  public IncomeFragment get() {
    IncomeFragment result = new IncomeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IncomeFragment object) {
    object.apiLogic = apiLogic.get();
    // This runs after the own field, so BaseFragment's members are injected into the same object.
    supertype.injectMembers(object);
  }
}
