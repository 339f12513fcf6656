package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

/**
 * A {@code Binding<FirstFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Response to requests for the unqualified type {@code FirstFragment}.
 * <li>Injection of annotated fields declared by this type.
 * <li>Injection of annotated fields declared by all supertypes of this type.
 * <li>Injection of the fields' dependencies.
 * <li>Construction via traditional zero arguments constructor.
 * <ul>
 */
public final class FirstFragment$$InjectAdapter extends Binding<FirstFragment>
        implements Provider<FirstFragment>, MembersInjector<FirstFragment> {
    private Binding<ApiLogic> apiLogic;
    private Binding<BaseFragment> supertype;

    public FirstFragment$$InjectAdapter() {
        super("me.taltetra.android.view.fragment.FirstFragment", "members/me.taltetra.android.view.fragment.FirstFragment", false, FirstFragment.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        apiLogic = (Binding<ApiLogic>) ((Binding<?>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", FirstFragment.class, getClass().getClassLoader()));
        supertype = (Binding<BaseFragment>) ((Binding<?>) linker.requestBinding("members/me.taltetra.android.view.fragment.BaseFragment", FirstFragment.class, getClass().getClassLoader(), false, true));
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(apiLogic);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FirstFragment get() {
        FirstFragment result = new FirstFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FirstFragment object) {
        object.apiLogic = apiLogic.get();
        supertype.injectMembers(object);
    }

}
