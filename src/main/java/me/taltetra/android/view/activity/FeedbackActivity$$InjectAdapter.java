/*
 * Creates and fills in FeedbackActivity instances for Dagger's linker. attach looks up bindings
 * for the two logic fields and for the members of SimpleActivity, and getDependencies reports all
 * three as member-injection needs. get and injectMembers then assign both fields and hand the same
 * object to the superclass binding. attach has to run before get or injectMembers, because the
 * three binding fields stay null until it does.
 */
package me.taltetra.android.view.activity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.ImageEditLogic;
import me.taltetra.android.logic.apilogic.ApiLogic;

public final class FeedbackActivity$$InjectAdapter extends Binding<FeedbackActivity> implements Provider<FeedbackActivity>, MembersInjector<FeedbackActivity> {
  private Binding<ImageEditLogic> imageEditLogic;
  private Binding<ApiLogic> apiLogic;
  private Binding<SimpleActivity> supertype;

  public FeedbackActivity$$InjectAdapter() {
    // The first key names the class and the second, prefixed with "members/", names its member
    // injection; false marks this binding as not a singleton.
    super("me.taltetra.android.view.activity.FeedbackActivity", "members/me.taltetra.android.view.activity.FeedbackActivity", false, FeedbackActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    imageEditLogic = (Binding<ImageEditLogic>)linker.requestBinding("me.taltetra.android.logic.ImageEditLogic", FeedbackActivity.class, getClass().getClassLoader());
    apiLogic = (Binding<ApiLogic>)linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", FeedbackActivity.class, getClass().getClassLoader());
    // This is a members-only binding for the superclass, so the @Inject fields declared in
    // SimpleActivity are filled in as well.
    supertype = (Binding<SimpleActivity>)linker.requestBinding("members/me.taltetra.android.view.activity.SimpleActivity", FeedbackActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageEditLogic);
    injectMembersBindings.add(apiLogic);
    injectMembersBindings.add(supertype);
  }

  @Override
  public FeedbackActivity get() {
    FeedbackActivity result = new FeedbackActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FeedbackActivity object) {
    object.imageEditLogic = imageEditLogic.get();
    object.apiLogic = apiLogic.get();
    // The superclass fields are injected after this class's own two fields, into the same object.
    supertype.injectMembers(object);
  }

}
