/*
 * A Dagger binding for ContactOfflineFragment. attach looks up the ApiLogic binding and the
 * members binding for BaseFragment, and getDependencies lists both for the linker. get builds a
 * fragment with its no-argument constructor, and injectMembers assigns apiLogic before handing the
 * object to the supertype binding. Calling get or injectMembers before attach dereferences null
 * bindings.
 */
package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

public final class ContactOfflineFragment$$InjectAdapter extends Binding<ContactOfflineFragment> implements Provider<ContactOfflineFragment>, MembersInjector<ContactOfflineFragment> {
  private Binding<ApiLogic> apiLogic;
  private Binding<BaseFragment> supertype;

  public ContactOfflineFragment$$InjectAdapter() {
    super("me.taltetra.android.view.fragment.ContactOfflineFragment", "members/me.taltetra.android.view.fragment.ContactOfflineFragment", false, ContactOfflineFragment.class);
  }

  @Override public void attach(Linker linker) {
    // The key string must match the one ApiLogic is provided under; the fragment class is passed
    // as the requesting class.
    apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", ContactOfflineFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/me.taltetra.android.view.fragment.BaseFragment", ContactOfflineFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(apiLogic);
    injectMembersBindings.add(supertype);
  }

  @Override public ContactOfflineFragment get() {
    ContactOfflineFragment result = new ContactOfflineFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(ContactOfflineFragment object) {
    // The assignment is direct, so apiLogic must stay a field that this class in the same package
    // can reach.
    object.apiLogic = apiLogic.get();
    supertype.injectMembers(object);
  }

}
