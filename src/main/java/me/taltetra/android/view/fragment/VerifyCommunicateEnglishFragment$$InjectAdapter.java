/*
 * Supplies VerifyCommunicateEnglishFragment instances to the Dagger object graph and fills their
 * injected members. attach looks up the ApiLogic binding and the StepBaseFragment members binding
 * through the Linker, and getDependencies reports both as member-injection dependencies. get
 * constructs a new fragment and passes it to injectMembers, which sets apiLogic and then has the
 * StepBaseFragment binding fill the inherited fields. attach must run before get or injectMembers,
 * because both read the two binding fields.
 */
package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

public final class VerifyCommunicateEnglishFragment$$InjectAdapter extends Binding<VerifyCommunicateEnglishFragment> implements Provider<VerifyCommunicateEnglishFragment>, MembersInjector<VerifyCommunicateEnglishFragment> {
  private Binding<ApiLogic> apiLogic;
  private Binding<StepBaseFragment> supertype;

  public VerifyCommunicateEnglishFragment$$InjectAdapter() {
    super("me.taltetra.android.view.fragment.VerifyCommunicateEnglishFragment", "members/me.taltetra.android.view.fragment.VerifyCommunicateEnglishFragment", false, VerifyCommunicateEnglishFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", VerifyCommunicateEnglishFragment.class, getClass().getClassLoader());
    supertype = (Binding<StepBaseFragment>) linker.requestBinding("members/me.taltetra.android.view.fragment.StepBaseFragment", VerifyCommunicateEnglishFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(apiLogic);
    injectMembersBindings.add(supertype);
  }

  @Override
  public VerifyCommunicateEnglishFragment get() {
    // Each call returns a new, fully injected fragment; nothing is cached here.
    VerifyCommunicateEnglishFragment result = new VerifyCommunicateEnglishFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VerifyCommunicateEnglishFragment object) {
    object.apiLogic = apiLogic.get();
    supertype.injectMembers(object);
  }

}
