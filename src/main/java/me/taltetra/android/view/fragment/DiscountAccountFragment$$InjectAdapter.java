/*
 * Creates DiscountAccountFragment instances and injects their fields for Dagger's runtime linker.
 * In attach the linker supplies two bindings: ApiLogic by its class-name key, and BaseFragment by
 * its "members/" key, which covers field injection only. getDependencies lists both as
 * members-injection dependencies. get builds a new fragment with the no-argument constructor and
 * calls injectMembers, which assigns apiLogic and then lets the BaseFragment binding inject the
 * inherited fields. Neither get nor injectMembers works before attach has filled the two binding
 * fields.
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
public final class DiscountAccountFragment$$InjectAdapter extends Binding<DiscountAccountFragment> implements Provider<DiscountAccountFragment>, MembersInjector<DiscountAccountFragment> {
    private Binding<ApiLogic> apiLogic;
    private Binding<BaseFragment> supertype;

    public DiscountAccountFragment$$InjectAdapter() {
        // The plain key serves requests for the fragment itself and the "members/" key serves
        // field-only injection; the false flag means get returns a fresh fragment every time.
        super("me.taltetra.android.view.fragment.DiscountAccountFragment", "members/me.taltetra.android.view.fragment.DiscountAccountFragment", false, DiscountAccountFragment.class);
    }

    /**
     * Used internally to link bindings/providers together
     */
    @Override
    public void attach(Linker linker) {
        apiLogic = (Binding<ApiLogic>) linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", DiscountAccountFragment.class, getClass().getClassLoader());
        // Requesting the "members/" key means BaseFragment is never constructed here; only its
        // fields are injected into the subclass object.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/me.taltetra.android.view.fragment.BaseFragment", DiscountAccountFragment.class, getClass().getClassLoader(), false, true);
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
    public DiscountAccountFragment get() {
        DiscountAccountFragment result = new DiscountAccountFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(DiscountAccountFragment object) {
        object.apiLogic = apiLogic.get();
        // The subclass field is assigned before the superclass fields are injected into the same
        // object.
        supertype.injectMembers(object);
    }

}
