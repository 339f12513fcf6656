/*
 * Lets the dependency-injection graph build and fill InputMessageDialogFragment. attach must run
 * first: it asks the linker for the ApiLogic binding, which getDependencies then reports as a
 * members-injection dependency. get creates a fragment with the no-argument constructor and passes
 * it to injectMembers, which puts the ApiLogic instance into the fragment's apiLogic field.
 */
package me.taltetra.android.view.dialog;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

public final class InputMessageDialogFragment$$InjectAdapter extends Binding<InputMessageDialogFragment>
    implements Provider<InputMessageDialogFragment>, MembersInjector<InputMessageDialogFragment> {
  private Binding<ApiLogic> apiLogic;

  public InputMessageDialogFragment$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each get() makes a new fragment.
    super("me.taltetra.android.view.dialog.InputMessageDialogFragment", "members/me.taltetra.android.view.dialog.InputMessageDialogFragment", false, InputMessageDialogFragment.class);
  }

  @Override public void attach(Linker linker) {
    apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", InputMessageDialogFragment.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(apiLogic);
  }

  @Override public InputMessageDialogFragment get() {
    InputMessageDialogFragment result = new InputMessageDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(InputMessageDialogFragment object) {
    object.apiLogic = apiLogic.get();
  }
}
