package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

/**
 * A {@code Binding<ForgottenPasswordFragment>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Response to requests for the unqualified type {@code ForgottenPasswordFragment}.
 * <li>Injection of annotated fields declared by this type.
 * <li>Injection of annotated fields declared by all supertypes of this type.
 * <li>Injection of the fields' dependencies.
 * <li>Construction via traditional zero arguments constructor.
 * <ul>
 */
public final class ForgottenPasswordFragment$$InjectAdapter extends Binding<ForgottenPasswordFragment>
        implements Provider<ForgottenPasswordFragment>, MembersInjector<ForgottenPasswordFragment> {
    private Binding<ApiLogic> apiLogic;
    private Binding<BaseFragment> supertype;

    public ForgottenPasswordFragment$$InjectAdapter() {
        super("me.taltetra.android.view.fragment.ForgottenPasswordFragment", "members/me.taltetra.android.view.fragment.ForgottenPasswordFragment", false, ForgottenPasswordFragment.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        apiLogic = (Binding<ApiLogic>) ((Binding<?>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", ForgottenPasswordFragment.class, getClass().getClassLoader()));
        supertype = (Binding<BaseFragment>) ((Binding<?>) linker.requestBinding("members/me.taltetra.android.view.fragment.BaseFragment", ForgottenPasswordFragment.class, getClass().getClassLoader(), false, true));
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(apiLogic);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ForgottenPasswordFragment get() {
        ForgottenPasswordFragment result = new ForgottenPasswordFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ForgottenPasswordFragment object) {
        object.apiLogic = apiLogic.get();
        supertype.injectMembers(object);
    }

}
