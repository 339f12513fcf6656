package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

/**
 * A Factory for {@link VerifyLastStepFragment} instances.
 */
public final class VerifyLastStepFragment$$InjectAdapter extends Binding<VerifyLastStepFragment>
    implements Provider<VerifyLastStepFragment>, MembersInjector<VerifyLastStepFragment> {
  private Binding<ApiLogic> apiLogic;
  private Binding<StepBaseFragment> supertype;

  public VerifyLastStepFragment$$InjectAdapter() {
    // Provide key and members key for this class. false means not a singleton, so get() builds a
    // new fragment on each call.
    super("me.taltetra.android.view.fragment.VerifyLastStepFragment", "members/me.taltetra.android.view.fragment.VerifyLastStepFragment", false, VerifyLastStepFragment.class);
  }

  /**
   * Requests the bindings for the injected field and for the supertype's members.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    apiLogic = (Binding<ApiLogic>)linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", VerifyLastStepFragment.class, getClass().getClassLoader());
    // The supertype is requested by its members key with mustHaveInjections false. Linking
    // succeeds even if StepBaseFragment declares no injected fields.
    supertype = (Binding<StepBaseFragment>)linker.requestBinding("members/me.taltetra.android.view.fragment.StepBaseFragment", VerifyLastStepFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Creates a new {@link VerifyLastStepFragment} and injects its members.
   *
   * @return injected VerifyLastStepFragment
   */
  @Override
  public VerifyLastStepFragment get() {
    VerifyLastStepFragment result = new VerifyLastStepFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields of an existing {@link VerifyLastStepFragment}, then those of its supertype.
   *
   * @param object preexisting VerifyLastStepFragment object whose fields should be injected.
   */
  @Override
  public void injectMembers(VerifyLastStepFragment object) {
    object.apiLogic = apiLogic.get();
    supertype.injectMembers(object);
  }

  /**
   * @param getBindings unused
   * @param injectMembersBindings receives the bindings for each injectable field
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because the constructor takes no arguments. Only field and supertype
    // bindings are linked.
    injectMembersBindings.add(apiLogic);
    injectMembersBindings.add(supertype);
  }

}
