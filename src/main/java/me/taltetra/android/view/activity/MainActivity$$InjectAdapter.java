package me.taltetra.android.view.activity;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.logic.apilogic.ApiLogic;

/**
 * A {@code Binding<MainActivity>} implementation which satisfies dependencies
 * of instances, as well as invoking {@code @Inject}-annotated and
 * default constructors.
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements Provider<MainActivity>, MembersInjector<MainActivity> {
	private Binding<ApiLogic> apiLogic;
	private Binding<BaseActivity> supertype;

	public MainActivity$$InjectAdapter() {
		// The third argument, false, marks this binding as not a singleton, so each get() builds a
		// new instance.
		super("me.taltetra.android.view.activity.MainActivity", "members/me.taltetra.android.view.activity.MainActivity", false, MainActivity.class);
	}

	/**
	 * Used internally to link bindings/providers together at run time
	 * according to their dependency graph.
	 */
	@SuppressWarnings("unchecked")
	@Override public void attach(Linker linker) {
		apiLogic = (Binding<ApiLogic>)linker.requestBinding("me.taltetra.android.logic.apilogic.ApiLogic", MainActivity.class, getClass().getClassLoader());
		// BaseActivity's members binding, so its @Inject fields are filled as well.
		supertype = (Binding<BaseActivity>)linker.requestBinding("members/me.taltetra.android.view.activity.BaseActivity", MainActivity.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Used internally to get the dependencies of on this class' {@code @Inject} members.
	 * Note that this method is only called after {@link #attach(Linker)} is called.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		injectMembersBindings.add(apiLogic);
		injectMembersBindings.add(supertype);
	}

	/**
	 * Returns a fully injected instance of this class. The object returned must have its
	 * dependencies and {@code @Inject} members set.
	 */
	@Override
	public MainActivity get() {
		MainActivity result = new MainActivity();
		injectMembers(result);
		return result;
	}

	/**
	 * Sets dependencies and {@code @Inject} members on an instance of this class.
	 */
	@Override
	public void injectMembers(MainActivity object) {
		// Fills this class's own field first, then delegates to BaseActivity's injection.
		object.apiLogic = apiLogic.get();
		supertype.injectMembers(object);
	}

}
