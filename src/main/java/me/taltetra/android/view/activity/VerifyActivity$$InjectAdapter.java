package me.taltetra.android.view.activity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

/**
 * A {@code Binding<VerifyActivity>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Ownership of the field and method bindings
 * <li>Resolution of the supertype's bindings
 * </ul>
 *
 */
public final class VerifyActivity$$InjectAdapter extends Binding<VerifyActivity> implements Provider<VerifyActivity>, MembersInjector<VerifyActivity> {
  private Binding<ApiLogic> apiLogic;
  private Binding<SimpleActivity> supertype;

  /**
   * Binds VerifyActivity under both its provide key and its members key, as a non-singleton.
   */
  public VerifyActivity$$InjectAdapter() {
    super("me.taltetra.android.view.activity.VerifyActivity", "members/me.taltetra.android.view.activity.VerifyActivity", false, VerifyActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Links the ApiLogic field to its binding so injectMembers can fill it.
    apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", VerifyActivity.class, getClass().getClassLoader());
    supertype = (Binding<SimpleActivity>) linker.requestBinding("members/me.taltetra.android.view.activity.SimpleActivity", VerifyActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(apiLogic);
    injectMembersBindings.add(supertype);
  }

  /**
   * Builds through the no-arg constructor and then injects fields, as Android does for activities.
   */
  @Override
  public VerifyActivity get() {
    VerifyActivity result = new VerifyActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(VerifyActivity object) {
    // This class's field is set first, then SimpleActivity's injected fields.
    object.apiLogic = apiLogic.get();
    supertype.injectMembers(object);
  }

}
