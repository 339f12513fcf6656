/*
 * Wires ApiLogic into HomeLogic: attach looks up the ApiLogic binding, getDependencies reports it
 * as a members-injection dependency, and injectMembers copies its current value into the apiLogic
 * field. attach must run before injectMembers, since the binding field starts null.
 */
package me.taltetra.android.logic.viewlogic;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import me.taltetra.android.logic.apilogic.ApiLogic;

/**
 * A Dagger members injector for {@link me.taltetra.android.logic.viewlogic.HomeLogic}.
 */
public final class HomeLogic$$InjectAdapter extends Binding<HomeLogic> implements MembersInjector<HomeLogic> {
    private Binding<ApiLogic> apiLogic;

    public HomeLogic$$InjectAdapter() {
        // The null provide key and false singleton flag make this adapter inject fields only,
        // keyed by the members key.
        super(null, "members/me.taltetra.android.logic.viewlogic.HomeLogic", false, HomeLogic.class);
    }

    @Override
    public void attach(Linker linker) {
        apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", HomeLogic.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(apiLogic);
    }

    @Override
    public void injectMembers(HomeLogic object) {
        object.apiLogic = apiLogic.get();
    }
}
