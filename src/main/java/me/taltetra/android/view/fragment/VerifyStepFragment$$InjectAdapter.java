package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.ImageNewUploadLogic;

/**
 * A {@code @Inject} adapter for {@link VerifyStepFragment}.
 */
public final class VerifyStepFragment$$InjectAdapter extends Binding<VerifyStepFragment> implements Provider<VerifyStepFragment>, MembersInjector<VerifyStepFragment> {
  /**
   * Set in attach(). injectMembers fills the fragment field from it.
   */
  private Binding<ImageNewUploadLogic> imageNewUploadLogic;
  /**
   * Members of StepBaseFragment, injected after this class's own field.
   */
  private Binding<StepBaseFragment> supertype;

  public VerifyStepFragment$$InjectAdapter() {
    // The "members/" key marks members injection. The false flag means it is not a singleton.
    super("me.taltetra.android.view.fragment.VerifyStepFragment", "members/me.taltetra.android.view.fragment.VerifyStepFragment", false, VerifyStepFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    imageNewUploadLogic = (Binding<ImageNewUploadLogic>)linker.requestBinding("me.taltetra.android.logic.ImageNewUploadLogic", VerifyStepFragment.class, getClass().getClassLoader());
    // Requested as a members binding of the superclass, so its injections also run.
    supertype = (Binding<StepBaseFragment>)linker.requestBinding("members/me.taltetra.android.view.fragment.StepBaseFragment", VerifyStepFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(imageNewUploadLogic);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<VerifyStepFragment>}.
   */
  @Override
  public VerifyStepFragment get() {
    // Uses the no-argument constructor, so no arguments Bundle is set and onCreate cannot read
    // step or title.
    VerifyStepFragment result = new VerifyStepFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code MembersInjector<VerifyStepFragment>}.
   */
  @Override
  public void injectMembers(VerifyStepFragment object) {
    object.imageNewUploadLogic = imageNewUploadLogic.get();
    supertype.injectMembers(object);
  }

}
