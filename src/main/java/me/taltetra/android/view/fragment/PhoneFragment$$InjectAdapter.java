package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

/**
 * Dagger binding that only sets apiLogic. PhoneFragment extends Fragment directly, so there is no
 * superclass members binding to chain to.
 */
public final class PhoneFragment$$InjectAdapter extends Binding<PhoneFragment>
    implements Provider<PhoneFragment>, MembersInjector<PhoneFragment> {
  private Binding<ApiLogic> apiLogic;

  public PhoneFragment$$InjectAdapter() {
    super("me.taltetra.android.view.fragment.PhoneFragment", "members/me.taltetra.android.view.fragment.PhoneFragment", false, PhoneFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", PhoneFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally to retrieve dependencies of methods and constructors.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(apiLogic);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public PhoneFragment get() {
    // Built with the no-argument constructor, then filled by injectMembers.
    PhoneFragment result = new PhoneFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code object}.
   */
  @Override
  public void injectMembers(PhoneFragment object) {
    object.apiLogic = apiLogic.get();
  }

}
