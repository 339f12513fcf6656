/*
 * Supplies EditProfileFragment instances to the dependency graph and fills their injected fields.
 * attach must run first, because the three binding fields stay null until it resolves them. get
 * builds a fragment with the no-argument constructor and hands it to injectMembers. injectMembers
 * sets the two logic fields and then lets the BaseFragment members binding fill the inherited
 * fields.
 */
package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.ImageEditLogic;
import me.taltetra.android.logic.apilogic.ApiLogic;

public final class EditProfileFragment$$InjectAdapter extends Binding<EditProfileFragment> implements Provider<EditProfileFragment>, MembersInjector<EditProfileFragment> {
  private Binding<ImageEditLogic> imageEditLogic;
  private Binding<ApiLogic> apiLogic;
  private Binding<BaseFragment> supertype;

  public EditProfileFragment$$InjectAdapter() {
    // The plain key lets the graph provide the fragment itself, the members key serves requests
    // that only inject fields, and false marks the binding as not a singleton.
    super("me.taltetra.android.view.fragment.EditProfileFragment", "members/me.taltetra.android.view.fragment.EditProfileFragment", false, EditProfileFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    imageEditLogic = (Binding<ImageEditLogic>) linker.requestBinding("me.taltetra.android.logic.ImageEditLogic", EditProfileFragment.class, getClass().getClassLoader());
    apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", EditProfileFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/me.taltetra.android.view.fragment.BaseFragment", EditProfileFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageEditLogic);
    injectMembersBindings.add(apiLogic);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EditProfileFragment get() {
    EditProfileFragment result = new EditProfileFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EditProfileFragment object) {
    object.imageEditLogic = imageEditLogic.get();
    object.apiLogic = apiLogic.get();
    supertype.injectMembers(object);
  }
}
