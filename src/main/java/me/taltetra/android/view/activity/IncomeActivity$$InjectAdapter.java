/*
 * Creates and fills in IncomeActivity instances for Dagger. attach resolves the ApiLogic binding
 * and the SimpleActivity members binding, and getDependencies lists both as member-injection
 * needs. injectMembers sets apiLogic, then passes the object on to the superclass binding. get
 * builds the activity with its no-argument constructor and injects it the same way, so attach has
 * to run first.
 */
package me.taltetra.android.view.activity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

public final class IncomeActivity$$InjectAdapter extends Binding<IncomeActivity> implements Provider<IncomeActivity>, MembersInjector<IncomeActivity> {
  private Binding<ApiLogic> apiLogic;
  private Binding<SimpleActivity> supertype;

  public IncomeActivity$$InjectAdapter() {
    super("me.taltetra.android.view.activity.IncomeActivity", "members/me.taltetra.android.view.activity.IncomeActivity", false, IncomeActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    apiLogic = (Binding<ApiLogic>)linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", IncomeActivity.class, getClass().getClassLoader());
    // This is a members-only binding for the superclass, so the fields declared in SimpleActivity
    // are injected into the same instance.
    supertype = (Binding<SimpleActivity>)linker.requestBinding("members/me.taltetra.android.view.activity.SimpleActivity", IncomeActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(apiLogic);
    injectMembersBindings.add(supertype);
  }

  @Override
  public IncomeActivity get() {
    IncomeActivity result = new IncomeActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(IncomeActivity object) {
    object.apiLogic = apiLogic.get();
    supertype.injectMembers(object);
  }

}
