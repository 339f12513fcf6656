/*
 * Supplies DriverFirstFragment instances to Dagger and fills their injected fields. The linker
 * calls attach first to resolve the ApiLogic binding and the BaseFragment members binding. get
 * then builds a fragment with the no-argument constructor and passes it to injectMembers.
 * injectMembers sets apiLogic and then hands the same object to the supertype binding, so fields
 * declared in BaseFragment are filled as well.
 */
package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

public final class DriverFirstFragment$$InjectAdapter extends Binding<DriverFirstFragment>
        implements Provider<DriverFirstFragment>, MembersInjector<DriverFirstFragment> {
    private Binding<ApiLogic> apiLogic;
    private Binding<BaseFragment> supertype;

    public DriverFirstFragment$$InjectAdapter() {
        // The first key is used when a DriverFirstFragment is provided; the "members/" key is used
        // when only fields are injected. False marks the binding as not a singleton, so each get
        // returns a new fragment.
        super("me.taltetra.android.view.fragment.DriverFirstFragment", "members/me.taltetra.android.view.fragment.DriverFirstFragment", false, DriverFirstFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", DriverFirstFragment.class,
                getClass().getClassLoader());
        // The "members/" prefix requests only field injection for BaseFragment, not a provider.
        // The two flags passed here are mustHaveInjections false and library true.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/me.taltetra.android.view.fragment.BaseFragment",
                DriverFirstFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings are added as members dependencies; getBindings stays empty because the
        // constructor takes no arguments.
        injectMembersBindings.add(apiLogic);
        injectMembersBindings.add(supertype);
    }

    @Override
    public DriverFirstFragment get() {
        DriverFirstFragment result = new DriverFirstFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DriverFirstFragment object) {
        object.apiLogic = apiLogic.get();
        supertype.injectMembers(object);
    }
}
