package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

/**
 * A binding for {@link me.taltetra.android.view.fragment.SearchAddressFragment}'s constructor.
 * @generated
 */
public final class SearchAddressFragment$$InjectAdapter extends Binding<SearchAddressFragment>
    implements Provider<SearchAddressFragment>, MembersInjector<SearchAddressFragment> {
  private Binding<ApiLogic> apiLogic;
  private Binding<BaseFragment> supertype;

  public SearchAddressFragment$$InjectAdapter() {
    super("me.taltetra.android.view.fragment.SearchAddressFragment", "members/me.taltetra.android.view.fragment.SearchAddressFragment", NOT_SINGLETON, SearchAddressFragment.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", SearchAddressFragment.class, getClass().getClassLoader());
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/me.taltetra.android.view.fragment.BaseFragment", SearchAddressFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(apiLogic);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SearchAddressFragment get() {
    SearchAddressFragment result = new SearchAddressFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SearchAddressFragment object) {
    object.apiLogic = apiLogic.get();
    supertype.injectMembers(object);
  }

}
