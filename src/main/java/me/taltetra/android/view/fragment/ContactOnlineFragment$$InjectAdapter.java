/*
 * Builds ContactOnlineFragment instances and fills their injected fields through Dagger's runtime
 * linker. attach resolves two bindings by key: the ApiLogic instance and the members-only binding
 * of BaseFragment. getDependencies reports both of them as members-injection dependencies. get
 * constructs a fragment and passes it to injectMembers, which sets apiLogic and then hands the
 * same object to the superclass binding. attach must run before get or injectMembers, because both
 * binding fields stay null until it does.
 */
package me.taltetra.android.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

/**
 * A binding representing field injection
 */
public final class ContactOnlineFragment$$InjectAdapter extends Binding<ContactOnlineFragment> implements Provider<ContactOnlineFragment>, MembersInjector<ContactOnlineFragment> {
    private Binding<ApiLogic> apiLogic;
    private Binding<BaseFragment> supertype;

    public ContactOnlineFragment$$InjectAdapter() {
        // The first key serves requests for the fragment itself and the "members/" key serves
        // field-only injection; false makes it non-singleton, so every get call builds a new
        // fragment.
        super("me.taltetra.android.view.fragment.ContactOnlineFragment", "members/me.taltetra.android.view.fragment.ContactOnlineFragment", false, ContactOnlineFragment.class);
    }

    /**
     * Used internally to link bindings/providers together
     */
    @Override
    public void attach(Linker linker) {
        apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", ContactOnlineFragment.class, getClass().getClassLoader());
        // The "members/" key asks only for BaseFragment's field injection, not for a way to
        // construct a BaseFragment.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/me.taltetra.android.view.fragment.BaseFragment", ContactOnlineFragment.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally exclude unused dependencies
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(apiLogic);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ContactOnlineFragment get() {
        ContactOnlineFragment result = new ContactOnlineFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ContactOnlineFragment object) {
        object.apiLogic = apiLogic.get();
        // The subclass field is set first, then the superclass binding injects whatever fields
        // BaseFragment declares into the same object.
        supertype.injectMembers(object);
    }

}
