/*
 * Supplies the objects the app's dependency graph injects, all built around the one Context passed
 * to the constructor. Networking is layered: a graph-wide OkHttpClient and a fresh Gson make each
 * ApiClient, and each logic object wraps a new ApiClient together with the Context. The two image
 * logic objects also take a new PickImageHelper. Only the OkHttpClient is a singleton; every other
 * method runs again on each request.
 */
package me.taltetra.android.module;

import android.content.ContentResolver;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import me.taltetra.android.Utils.ApiClient;
import me.taltetra.android.helper.PickImageHelper;
import me.taltetra.android.logic.CreatePlannedTripLogic;
import me.taltetra.android.logic.GetOrganizationsLogic;
import me.taltetra.android.logic.ImageEditLogic;
import me.taltetra.android.logic.ImageNewUploadLogic;
import me.taltetra.android.logic.apilogic.ApiLogic;
import me.taltetra.android.logic.viewlogic.HomeLogic;
import me.taltetra.android.logic.viewlogic.PassengerRequestLogic;
import me.taltetra.android.service.PassengerService;
import me.taltetra.android.view.activity.FeedbackActivity;
import me.taltetra.android.view.activity.HistoryActivity;
import me.taltetra.android.view.activity.IncomeActivity;
import me.taltetra.android.view.activity.MainActivity;
import me.taltetra.android.view.activity.VerifyActivity;
import me.taltetra.android.view.dialog.InputMessageDialogFragment;
import me.taltetra.android.view.dialog.InputPromoteCodeDialogFragment;
import me.taltetra.android.view.fragment.AccountBalanceFragment;
import me.taltetra.android.view.fragment.ContactOfflineFragment;
import me.taltetra.android.view.fragment.ContactOnlineFragment;
import me.taltetra.android.view.fragment.DiscountAccountFragment;
import me.taltetra.android.view.fragment.DriverFirstFragment;
import me.taltetra.android.view.fragment.DriverFragment;
import me.taltetra.android.view.fragment.EditProfileFragment;
import me.taltetra.android.view.fragment.FirstFragment;
import me.taltetra.android.view.fragment.ForgottenPasswordFragment;
import me.taltetra.android.view.fragment.HomeFragment;
import me.taltetra.android.view.fragment.IncomeFragment;
import me.taltetra.android.view.fragment.LoginFragment;
import me.taltetra.android.view.fragment.PassengerPairedFragment;
import me.taltetra.android.view.fragment.PassengerRequestNewFragment;
import me.taltetra.android.view.fragment.PhoneActiveFragment;
import me.taltetra.android.view.fragment.PhoneFragment;
import me.taltetra.android.view.fragment.PickBikeFragment;
import me.taltetra.android.view.fragment.ProfileFragment;
import me.taltetra.android.view.fragment.SearchAddressFragment;
import me.taltetra.android.view.fragment.SignupFirstFragment;
import me.taltetra.android.view.fragment.SignupSecondFragment;
import me.taltetra.android.view.fragment.TripDetailsFragment;
import me.taltetra.android.view.fragment.VerifyCommunicateEnglishFragment;
import me.taltetra.android.view.fragment.VerifyLastStepFragment;
import me.taltetra.android.view.fragment.VerifyStep2Fragment;
import me.taltetra.android.view.fragment.VerifyStepFragment;

/**
 * library = true means providers nobody uses are not flagged. The injects entries name the classes
 * whose fields the graph may fill, and the INJECTS array in AppModule$$ModuleAdapter mirrors this
 * list entry for entry.
 */
@Module(
        library = true,
        injects = {PassengerService.class
                , HomeLogic.class
                , DriverFirstFragment.class
                , PassengerRequestLogic.class
                , PassengerRequestLogic.class
                , SearchAddressFragment.class
                , HomeFragment.class
                , MainActivity.class
                , ContactOnlineFragment.class
                , ContactOfflineFragment.class
                , VerifyLastStepFragment.class
                , DriverFragment.class
                , PickBikeFragment.class
                , PhoneFragment.class
                , HistoryActivity.class
                , PhoneActiveFragment.class
                , SignupFirstFragment.class
                , PassengerPairedFragment.class
                , SignupSecondFragment.class
                , LoginFragment.class
                , FirstFragment.class
                , ContactOfflineFragment.class
                , EditProfileFragment.class
                , ProfileFragment.class
                , VerifyStepFragment.class
                , InputPromoteCodeDialogFragment.class
                , VerifyStep2Fragment.class
                , PassengerRequestNewFragment.class
                , ForgottenPasswordFragment.class
                , DiscountAccountFragment.class
                , TripDetailsFragment.class
                , InputMessageDialogFragment.class
                , IncomeActivity.class
                , VerifyCommunicateEnglishFragment.class
                , IncomeFragment.class
                , VerifyActivity.class
                , AccountBalanceFragment.class
                , FeedbackActivity.class
        }
)
public class AppModule {

    // The single Context shared by every provider. It is never null-checked, so a null here makes
    // provideContentResolver throw a NullPointerException and is passed on unchanged to every
    // other object that receives it.
    private Context context;

    // Keeps whatever Context is given, so the graph holds a reference to it for as long as the
    // module lives.
    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    Context provideAppContext() {
        return context;
    }

    @Provides
    ContentResolver provideContentResolver(){
        // Queried from the Context on every request rather than cached.
        return context.getContentResolver();
    }

    @Provides
    Gson provideGson(){
        // The builder has no options set, so the result uses Gson's defaults, and a new Gson is
        // made per request because the method is unscoped.
        GsonBuilder gsonBuilder = new GsonBuilder();
        return gsonBuilder.create();
    }

    // The only @Singleton provider, giving one OkHttpClient per graph that every ApiClient shares.
    @Provides @Singleton
    OkHttpClient provideHttpClient(){
        return new OkHttpClient();
    }

    @Provides
    ApiClient provideApiClient(OkHttpClient okHttpClient, Gson gson){
        return new ApiClient(okHttpClient, gson, this.context);
    }

    @Provides
    ApiLogic apiLogic(ApiClient apiClient){
       return new ApiLogic(apiClient, context);
    }

    @Provides
    GetOrganizationsLogic provideGetOrganizationsLogic(ApiClient apiClient){
        return new GetOrganizationsLogic(apiClient, context);
    }

    @Provides
    CreatePlannedTripLogic provideCreatePlannedTripLogic(ApiClient apiClient){
        return new CreatePlannedTripLogic(apiClient, context);
    }

    @Provides
    PickImageHelper providePickImageHelper(){
        return new PickImageHelper(context);
    }

    @Provides
    ImageEditLogic provideImageEditLogic(ApiClient apiClient, PickImageHelper pickImageHelper){
        // The constructor takes the Context between the ApiClient and the helper, unlike the
        // parameter order of this method.
        return new ImageEditLogic(apiClient, context, pickImageHelper);
    }

    @Provides
    ImageNewUploadLogic provideImageNewUploadLogic(ApiClient apiClient, PickImageHelper pickImageHelper){
        return new ImageNewUploadLogic(apiClient, context, pickImageHelper);
    }
}
