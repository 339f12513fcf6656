/*
 * Wires ApiLogic into PassengerRequestLogic: attach looks up the ApiLogic binding through the
 * linker, getDependencies lists it as a members-injection dependency, and injectMembers assigns
 * its current value to the apiLogic field. attach must come before injectMembers, because the
 * binding field is null until then.
 */
package me.taltetra.android.logic.viewlogic;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import me.taltetra.android.logic.apilogic.ApiLogic;

/**
 * A Dagger members injector for {@link me.taltetra.android.logic.viewlogic.PassengerRequestLogic}.
 */
public final class PassengerRequestLogic$$InjectAdapter extends Binding<PassengerRequestLogic> implements MembersInjector<PassengerRequestLogic> {
    private Binding<ApiLogic> apiLogic;

    public PassengerRequestLogic$$InjectAdapter() {
        // With a null provide key and singleton set to false, this adapter only fills fields and
        // cannot itself supply instances.
        super(null, "members/me.taltetra.android.logic.viewlogic.PassengerRequestLogic", false, PassengerRequestLogic.class);
    }

    @Override
    public void attach(Linker linker) {
        apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", PassengerRequestLogic.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(apiLogic);
    }

    @Override
    public void injectMembers(PassengerRequestLogic object) {
        object.apiLogic = apiLogic.get();
    }
}
