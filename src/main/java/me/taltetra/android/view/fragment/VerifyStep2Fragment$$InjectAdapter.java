package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.ImageNewUploadLogic;

/**
 * A Factory for {@link VerifyStep2Fragment} instances.
 */
public final class VerifyStep2Fragment$$InjectAdapter extends Binding<VerifyStep2Fragment>
    implements Provider<VerifyStep2Fragment>, MembersInjector<VerifyStep2Fragment> {
  private Binding<ImageNewUploadLogic> imageNewUploadLogic;
  private Binding<StepBaseFragment> supertype;

  public VerifyStep2Fragment$$InjectAdapter() {
    // Provide key and members key for this class. false means not a singleton, so each get()
    // returns a new instance.
    super("me.taltetra.android.view.fragment.VerifyStep2Fragment", "members/me.taltetra.android.view.fragment.VerifyStep2Fragment", false, VerifyStep2Fragment.class);
  }

  /**
   * Requests the bindings for the injected field and for the supertype's members.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    imageNewUploadLogic = (Binding<ImageNewUploadLogic>)linker.requestBinding("me.taltetra.android.logic.ImageNewUploadLogic", VerifyStep2Fragment.class, getClass().getClassLoader());
    // Requested with mustHaveInjections false, so a StepBaseFragment without injected fields still
    // links.
    supertype = (Binding<StepBaseFragment>)linker.requestBinding("members/me.taltetra.android.view.fragment.StepBaseFragment", VerifyStep2Fragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Creates a new {@link VerifyStep2Fragment} and injects its members.
   *
   * @return injected VerifyStep2Fragment
   */
  @Override
  public VerifyStep2Fragment get() {
    VerifyStep2Fragment result = new VerifyStep2Fragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the fields of an existing {@link VerifyStep2Fragment}, then those of its supertype.
   *
   * @param object preexisting VerifyStep2Fragment object whose fields should be injected.
   */
  @Override
  public void injectMembers(VerifyStep2Fragment object) {
    object.imageNewUploadLogic = imageNewUploadLogic.get();
    // Runs after the own field is set, so both are filled before the fragment uses either.
    supertype.injectMembers(object);
  }

  /**
   * @param getBindings unused
   * @param injectMembersBindings receives the bindings for each injectable field
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings must be listed so the graph links them before injection. No constructor
    // bindings exist.
    injectMembersBindings.add(imageNewUploadLogic);
    injectMembersBindings.add(supertype);
  }

}
