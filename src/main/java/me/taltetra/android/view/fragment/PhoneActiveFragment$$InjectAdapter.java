package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

/**
 * Dagger binding for PhoneActiveFragment. It sets apiLogic, then delegates to the BaseFragment
 * members binding so inherited injected fields are set as well.
 */
public final class PhoneActiveFragment$$InjectAdapter extends Binding<PhoneActiveFragment>
    implements Provider<PhoneActiveFragment>, MembersInjector<PhoneActiveFragment> {
  private Binding<ApiLogic> apiLogic;
  private Binding<BaseFragment> supertype;

  public PhoneActiveFragment$$InjectAdapter() {
    super("me.taltetra.android.view.fragment.PhoneActiveFragment", "members/me.taltetra.android.view.fragment.PhoneActiveFragment", false, PhoneActiveFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", PhoneActiveFragment.class, getClass().getClassLoader());
    // Requested by its "members/" key, so the superclass binding fills fields on this object
    // rather than creating its own instance.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/me.taltetra.android.view.fragment.BaseFragment", PhoneActiveFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to retrieve dependencies of methods and constructors.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(apiLogic);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public PhoneActiveFragment get() {
    PhoneActiveFragment result = new PhoneActiveFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code object}.
   */
  @Override
  public void injectMembers(PhoneActiveFragment object) {
    object.apiLogic = apiLogic.get();
    // This class's own field is set first, then the superclass fields.
    supertype.injectMembers(object);
  }

}
