/*
 * Connects AppModule to Dagger 1's object graph by wrapping each of its provider methods in a
 * binding keyed by the fully qualified name of the type that method returns. getBindings registers
 * all eleven wrappers, and each one holds the same module instance. A wrapper whose method takes
 * parameters requests their bindings from the Linker in attach and lists them in getDependencies.
 * In get it fetches each dependency and passes it to the module method, so asking for a logic
 * object pulls in an ApiClient, which in turn pulls in an OkHttpClient and a Gson. attach has to
 * run before get, because the dependency fields stay null until then.
 */
package me.taltetra.android.module;

import android.content.ContentResolver;
import android.content.Context;

import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import me.taltetra.android.Utils.ApiClient;
import me.taltetra.android.helper.PickImageHelper;
import me.taltetra.android.logic.CreatePlannedTripLogic;
import me.taltetra.android.logic.GetOrganizationsLogic;
import me.taltetra.android.logic.ImageEditLogic;
import me.taltetra.android.logic.ImageNewUploadLogic;
import me.taltetra.android.logic.apilogic.ApiLogic;

/**
 * A manifest of {@code @Provides} methods for {@link AppModule}.
 */
public final class AppModule$$ModuleAdapter extends ModuleAdapter<AppModule> {
  /**
   * Members-injection keys, one for each class in AppModule's injects list, in the same order.
   * Each key is the prefix members/ followed by the class's fully qualified name, and the graph
   * accepts inject calls only on these types. When a class is added to or removed from injects,
   * this array has to change with it.
   */
  private static final String[] INJECTS = { "members/me.taltetra.android.service.PassengerService", "members/me.taltetra.android.logic.viewlogic.HomeLogic", "members/me.taltetra.android.view.fragment.DriverFirstFragment", "members/me.taltetra.android.logic.viewlogic.PassengerRequestLogic", "members/me.taltetra.android.logic.viewlogic.PassengerRequestLogic", "members/me.taltetra.android.view.fragment.SearchAddressFragment", "members/me.taltetra.android.view.fragment.HomeFragment", "members/me.taltetra.android.view.activity.MainActivity", "members/me.taltetra.android.view.fragment.ContactOnlineFragment", "members/me.taltetra.android.view.fragment.ContactOfflineFragment", "members/me.taltetra.android.view.fragment.VerifyLastStepFragment", "members/me.taltetra.android.view.fragment.DriverFragment", "members/me.taltetra.android.view.fragment.PickBikeFragment", "members/me.taltetra.android.view.fragment.PhoneFragment", "members/me.taltetra.android.view.activity.HistoryActivity", "members/me.taltetra.android.view.fragment.PhoneActiveFragment", "members/me.taltetra.android.view.fragment.SignupFirstFragment", "members/me.taltetra.android.view.fragment.PassengerPairedFragment", "members/me.taltetra.android.view.fragment.SignupSecondFragment", "members/me.taltetra.android.view.fragment.LoginFragment", "members/me.taltetra.android.view.fragment.FirstFragment", "members/me.taltetra.android.view.fragment.ContactOfflineFragment", "members/me.taltetra.android.view.fragment.EditProfileFragment", "members/me.taltetra.android.view.fragment.ProfileFragment", "members/me.taltetra.android.view.fragment.VerifyStepFragment", "members/me.taltetra.android.view.dialog.InputPromoteCodeDialogFragment", "members/me.taltetra.android.view.fragment.VerifyStep2Fragment", "members/me.taltetra.android.view.fragment.PassengerRequestNewFragment", "members/me.taltetra.android.view.fragment.ForgottenPasswordFragment", "members/me.taltetra.android.view.fragment.DiscountAccountFragment", "members/me.taltetra.android.view.fragment.TripDetailsFragment", "members/me.taltetra.android.view.dialog.InputMessageDialogFragment", "members/me.taltetra.android.view.activity.IncomeActivity", "members/me.taltetra.android.view.fragment.VerifyCommunicateEnglishFragment", "members/me.taltetra.android.view.fragment.IncomeFragment", "members/me.taltetra.android.view.activity.VerifyActivity", "members/me.taltetra.android.view.fragment.AccountBalanceFragment", "members/me.taltetra.android.view.activity.FeedbackActivity", };
  /**
   * Empty, so the module asks the graph to fill no static fields.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * No modules are included, and complete is set true below, so every dependency the wrappers
   * request must be provided by this module itself.
   */
  private static final Class<?>[] INCLUDES = { };

  public AppModule$$ModuleAdapter() {
    // Arguments in order are module class, injectable keys, static injections, overrides false (it
    // replaces no other module's bindings), includes, complete true and library true. The last two
    // match the module's annotation; library means bindings nobody uses are not reported as
    // errors.
    super(AppModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override
  public void getBindings(BindingsGroup bindings, AppModule module) {
    // The order of contribution does not matter, because dependencies between these bindings are
    // resolved later by key through the Linker.
    bindings.contributeProvidesBinding("android.content.Context", new ProvideAppContextProvidesAdapter(module));
    bindings.contributeProvidesBinding("android.content.ContentResolver", new ProvideContentResolverProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.google.gson.Gson", new ProvideGsonProvidesAdapter(module));
    bindings.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideHttpClientProvidesAdapter(module));
    bindings.contributeProvidesBinding("me.taltetra.android.Utils.ApiClient", new ProvideApiClientProvidesAdapter(module));
    bindings.contributeProvidesBinding("me.taltetra.android.logic.apilogic.ApiLogic", new ApiLogicProvidesAdapter(module));
    bindings.contributeProvidesBinding("me.taltetra.android.logic.GetOrganizationsLogic", new ProvideGetOrganizationsLogicProvidesAdapter(module));
    bindings.contributeProvidesBinding("me.taltetra.android.logic.CreatePlannedTripLogic", new ProvideCreatePlannedTripLogicProvidesAdapter(module));
    bindings.contributeProvidesBinding("me.taltetra.android.helper.PickImageHelper", new ProvidePickImageHelperProvidesAdapter(module));
    bindings.contributeProvidesBinding("me.taltetra.android.logic.ImageEditLogic", new ProvideImageEditLogicProvidesAdapter(module));
    bindings.contributeProvidesBinding("me.taltetra.android.logic.ImageNewUploadLogic", new ProvideImageNewUploadLogicProvidesAdapter(module));
  }

  /**
   * A {@code @Provides} method of {@link AppModule}.
   */
  public static final class ProvideImageNewUploadLogicProvidesAdapter extends ProvidesBinding<ImageNewUploadLogic> implements Provider<ImageNewUploadLogic> {
    /**
     * The module whose method builds the object; it is the same instance shared by every wrapper
     * from one getBindings call.
     */
    private final AppModule module;
    /**
     * Null until attach runs, so calling get earlier would throw a NullPointerException.
     */
    private Binding<ApiClient> apiClient;
    private Binding<PickImageHelper> pickImageHelper;

    public ProvideImageNewUploadLogicProvidesAdapter(AppModule module) {
      // Passes the key and a singleton flag of false, so each get builds a new object instead of
      // caching one. The module class and method name are used to describe this binding.
      super("me.taltetra.android.logic.ImageNewUploadLogic", false, "me.taltetra.android.module.AppModule", "provideImageNewUploadLogic");
      this.module = module;
      // Marks the binding as coming from a library module, so graph validation does not report it
      // when nothing depends on it.
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Asks the Linker for the binding registered under the ApiClient key, naming AppModule.class
      // as the requester for error reporting and using this class's loader to find it. The binding
      // returned may not be linked yet; the Linker links it before get is used.
      apiClient = (Binding<ApiClient>) linker.requestBinding("me.taltetra.android.Utils.ApiClient", AppModule.class, getClass().getClassLoader());
      pickImageHelper = (Binding<PickImageHelper>) linker.requestBinding("me.taltetra.android.helper.PickImageHelper", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reported so the graph links and validates both dependencies together with this binding.
      // injectMembersBindings stays untouched because the dependencies arrive as method arguments,
      // not as injected fields.
      getBindings.add(apiClient);
      getBindings.add(pickImageHelper);
    }

    @Override
    public ImageNewUploadLogic get() {
      // Each call builds a fresh chain: apiClient.get runs provideApiClient with the shared
      // OkHttpClient and a new Gson, and pickImageHelper.get makes a new PickImageHelper. Two
      // requests for this type therefore get two ApiClients and two helpers but one OkHttpClient.
      return module.provideImageNewUploadLogic(apiClient.get(), pickImageHelper.get());
    }
  }

  /**
   * A {@code @Provides} method of {@link AppModule}.
   */
  public static final class ProvideImageEditLogicProvidesAdapter extends ProvidesBinding<ImageEditLogic> implements Provider<ImageEditLogic> {
    private final AppModule module;
    private Binding<ApiClient> apiClient;
    private Binding<PickImageHelper> pickImageHelper;

    public ProvideImageEditLogicProvidesAdapter(AppModule module) {
      // Same shape as the ImageNewUploadLogic wrapper: unscoped, with ApiClient and
      // PickImageHelper as its dependencies.
      super("me.taltetra.android.logic.ImageEditLogic", false, "me.taltetra.android.module.AppModule", "provideImageEditLogic");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      apiClient = (Binding<ApiClient>) linker.requestBinding("me.taltetra.android.Utils.ApiClient", AppModule.class, getClass().getClassLoader());
      pickImageHelper = (Binding<PickImageHelper>) linker.requestBinding("me.taltetra.android.helper.PickImageHelper", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiClient);
      getBindings.add(pickImageHelper);
    }

    @Override
    public ImageEditLogic get() {
      // The argument order matches provideImageEditLogic(apiClient, pickImageHelper), and the
      // module adds its own Context when constructing the object.
      return module.provideImageEditLogic(apiClient.get(), pickImageHelper.get());
    }
  }

  /**
   * A {@code @Provides} method of {@link AppModule}.
   */
  public static final class ProvidePickImageHelperProvidesAdapter extends ProvidesBinding<PickImageHelper> implements Provider<PickImageHelper> {
    private final AppModule module;

    public ProvidePickImageHelperProvidesAdapter(AppModule module) {
      // Has no dependencies, so it needs no attach or getDependencies override and get calls the
      // module directly.
      super("me.taltetra.android.helper.PickImageHelper", false, "me.taltetra.android.module.AppModule", "providePickImageHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public PickImageHelper get() {
      // A new helper is made per request, so the two image logic types never share one.
      return module.providePickImageHelper();
    }
  }

  /**
   * A {@code @Provides} method of {@link AppModule}.
   */
  public static final class ProvideCreatePlannedTripLogicProvidesAdapter extends ProvidesBinding<CreatePlannedTripLogic> implements Provider<CreatePlannedTripLogic> {
    private final AppModule module;
    private Binding<ApiClient> apiClient;

    public ProvideCreatePlannedTripLogicProvidesAdapter(AppModule module) {
      // Unscoped, with ApiClient as its only dependency.
      super("me.taltetra.android.logic.CreatePlannedTripLogic", false, "me.taltetra.android.module.AppModule", "provideCreatePlannedTripLogic");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      apiClient = (Binding<ApiClient>) linker.requestBinding("me.taltetra.android.Utils.ApiClient", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiClient);
    }

    @Override
    public CreatePlannedTripLogic get() {
      // Each call resolves a new ApiClient first and then builds the logic object around it.
      return module.provideCreatePlannedTripLogic(apiClient.get());
    }
  }

  /**
   * A {@code @Provides} method of {@link AppModule}.
   */
  public static final class ProvideGetOrganizationsLogicProvidesAdapter extends ProvidesBinding<GetOrganizationsLogic> implements Provider<GetOrganizationsLogic> {
    private final AppModule module;
    private Binding<ApiClient> apiClient;

    public ProvideGetOrganizationsLogicProvidesAdapter(AppModule module) {
      // Unscoped, with ApiClient as its only dependency.
      super("me.taltetra.android.logic.GetOrganizationsLogic", false, "me.taltetra.android.module.AppModule", "provideGetOrganizationsLogic");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      apiClient = (Binding<ApiClient>) linker.requestBinding("me.taltetra.android.Utils.ApiClient", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiClient);
    }

    @Override
    public GetOrganizationsLogic get() {
      // Like the other ApiClient-based logic wrappers, this one yields a separate ApiClient for
      // each object.
      return module.provideGetOrganizationsLogic(apiClient.get());
    }
  }

  /**
   * A {@code @Provides} method of {@link AppModule}.
   */
  public static final class ApiLogicProvidesAdapter extends ProvidesBinding<ApiLogic> implements Provider<ApiLogic> {
    private final AppModule module;
    private Binding<ApiClient> apiClient;

    public ApiLogicProvidesAdapter(AppModule module) {
      // The method name string here is apiLogic, matching the module method that get calls.
      super("me.taltetra.android.logic.apilogic.ApiLogic", false, "me.taltetra.android.module.AppModule", "apiLogic");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      apiClient = (Binding<ApiClient>) linker.requestBinding("me.taltetra.android.Utils.ApiClient", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(apiClient);
    }

    @Override
    public ApiLogic get() {
      // The ApiClient is resolved on every call, so each ApiLogic wraps its own client.
      return module.apiLogic(apiClient.get());
    }
  }

  /**
   * A {@code @Provides} method of {@link AppModule}.
   */
  public static final class ProvideApiClientProvidesAdapter extends ProvidesBinding<ApiClient> implements Provider<ApiClient> {
    private final AppModule module;
    private Binding<OkHttpClient> okHttpClient;
    private Binding<Gson> gson;

    public ProvideApiClientProvidesAdapter(AppModule module) {
      // Unscoped, so every object that depends on ApiClient receives its own instance.
      super("me.taltetra.android.Utils.ApiClient", false, "me.taltetra.android.module.AppModule", "provideApiClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The OkHttpClient key resolves to the singleton binding, while the Gson key gives a fresh
      // instance per request.
      okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", AppModule.class, getClass().getClassLoader());
      gson = (Binding<Gson>) linker.requestBinding("com.google.gson.Gson", AppModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(okHttpClient);
      getBindings.add(gson);
    }

    @Override
    public ApiClient get() {
      // The argument order (okHttpClient, gson) must match the parameter list of provideApiClient.
      return module.provideApiClient(okHttpClient.get(), gson.get());
    }
  }

  /**
   * A {@code @Provides @Singleton} method of {@link AppModule}.
   */
  public static final class ProvideHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient> implements Provider<OkHttpClient> {
    private final AppModule module;

    public ProvideHttpClientProvidesAdapter(AppModule module) {
      // The singleton flag is true, so the graph calls provideHttpClient once and hands the same
      // OkHttpClient to every ApiClient it builds.
      super("com.squareup.okhttp.OkHttpClient", true, "me.taltetra.android.module.AppModule", "provideHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public OkHttpClient get() {
      // Because of the singleton flag, this is reached at most once per graph.
      return module.provideHttpClient();
    }
  }

  /**
   * A {@code @Provides} method of {@link AppModule}.
   */
  public static final class ProvideGsonProvidesAdapter extends ProvidesBinding<Gson> implements Provider<Gson> {
    private final AppModule module;

    public ProvideGsonProvidesAdapter(AppModule module) {
      // Unscoped, so each ApiClient gets its own Gson instance.
      super("com.google.gson.Gson", false, "me.taltetra.android.module.AppModule", "provideGson");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Gson get() {
      // Delegates to provideGson, which builds a new Gson on every call.
      return module.provideGson();
    }
  }

  /**
   * A {@code @Provides} method of {@link AppModule}.
   */
  public static final class ProvideContentResolverProvidesAdapter extends ProvidesBinding<ContentResolver> implements Provider<ContentResolver> {
    private final AppModule module;

    public ProvideContentResolverProvidesAdapter(AppModule module) {
      // Unscoped, so the resolver is fetched from the Context again for each request.
      super("android.content.ContentResolver", false, "me.taltetra.android.module.AppModule", "provideContentResolver");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public ContentResolver get() {
      // Delegates to the module, which reads the resolver from its stored Context.
      return module.provideContentResolver();
    }
  }

  /**
   * A {@code @Provides} method of {@link AppModule}.
   */
  public static final class ProvideAppContextProvidesAdapter extends ProvidesBinding<Context> implements Provider<Context> {
    private final AppModule module;

    public ProvideAppContextProvidesAdapter(AppModule module) {
      // Bound under the plain Context key, so any injection site asking for a Context gets the
      // module's stored instance.
      super("android.content.Context", false, "me.taltetra.android.module.AppModule", "provideAppContext");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public Context get() {
      // Returns the module's Context itself on every call, not a copy.
      return module.provideAppContext();
    }
  }
}
