/*
 * Lets the dependency-injection graph build and fill InputPromoteCodeDialogFragment. attach must
 * run first: it asks the linker for the ApiLogic binding, which getDependencies then lists as a
 * members-injection dependency. get creates a fragment with the no-argument constructor and passes
 * it to injectMembers, which copies the ApiLogic instance into the fragment's apiLogic field.
 */
package me.taltetra.android.view.dialog;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

public final class InputPromoteCodeDialogFragment$$InjectAdapter extends Binding<InputPromoteCodeDialogFragment>
    implements Provider<InputPromoteCodeDialogFragment>, MembersInjector<InputPromoteCodeDialogFragment> {
  private Binding<ApiLogic> apiLogic;

  public InputPromoteCodeDialogFragment$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so each get() returns a new fragment.
    super("me.taltetra.android.view.dialog.InputPromoteCodeDialogFragment", "members/me.taltetra.android.view.dialog.InputPromoteCodeDialogFragment", false, InputPromoteCodeDialogFragment.class);
  }

  @Override public void attach(Linker linker) {
    apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", InputPromoteCodeDialogFragment.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(apiLogic);
  }

  @Override public InputPromoteCodeDialogFragment get() {
    InputPromoteCodeDialogFragment result = new InputPromoteCodeDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(InputPromoteCodeDialogFragment object) {
    object.apiLogic = apiLogic.get();
  }
}
