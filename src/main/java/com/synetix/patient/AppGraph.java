/*
 * Builds the app's shared objects and fills the fields of each activity, fragment and service that
 * asks for them. The constructor creates one ApiModule and one PersistenceModule and wraps every
 * factory in Dagger's DoubleCheck, so nothing is built until a provider's first get(). The three
 * API providers share one Gson provider and one OkHttpClient provider, and the DataStore provider
 * uses the SharedPreferences provider and that same Gson. Each inject method wraps the providers
 * its target needs in that target's members injector and injects the instance at once. SyneTixApp
 * creates the single graph in its onCreate, and every inject call goes through that instance.
 */
package com.synetix.patient;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.synetix.patient.api.AppointmentApi;
import com.synetix.patient.api.BlogApi;
import com.synetix.patient.api.SyneTixApi;
import com.synetix.patient.di.ApiModule;
import com.synetix.patient.di.ApiModule_ProvideAppointmentApiFactory;
import com.synetix.patient.di.ApiModule_ProvideBlogApiFactory;
import com.synetix.patient.di.ApiModule_ProvideCardApiFactory;
import com.synetix.patient.di.ApiModule_ProvideHttpClientFactory;
import com.synetix.patient.di.PersistenceModule;
import com.synetix.patient.di.PersistenceModule_ProvideDataStoreFactory;
import com.synetix.patient.di.PersistenceModule_ProvideSharedPreferencesFactory;
import com.synetix.patient.geofencing.services.GeofenceTransitionsIntentService;
import com.synetix.patient.geofencing.services.GeofenceTransitionsIntentService_GeneratedInjector;
import com.synetix.patient.geofencing.services.GeofenceTransitionsIntentService_MembersInjector;
import com.synetix.patient.persistence.DataStore;
import com.synetix.patient.ui.main.MainActivity;
import com.synetix.patient.ui.main.MainActivity_GeneratedInjector;
import com.synetix.patient.ui.main.MainActivity_MembersInjector;
import com.synetix.patient.ui.main.about.AboutActivity;
import com.synetix.patient.ui.main.about.AboutActivity_GeneratedInjector;
import com.synetix.patient.ui.main.about.AboutActivity_MembersInjector;
import com.synetix.patient.ui.main.account.AccountFragment;
import com.synetix.patient.ui.main.account.AccountFragment_GeneratedInjector;
import com.synetix.patient.ui.main.account.AccountFragment_MembersInjector;
import com.synetix.patient.ui.main.account.AccountNameEditActivity;
import com.synetix.patient.ui.main.account.AccountNameEditActivity_GeneratedInjector;
import com.synetix.patient.ui.main.account.AccountNameEditActivity_MembersInjector;
import com.synetix.patient.ui.main.appointments.AddAppointmentActivity;
import com.synetix.patient.ui.main.appointments.AddAppointmentActivity_GeneratedInjector;
import com.synetix.patient.ui.main.appointments.AddAppointmentActivity_MembersInjector;
import com.synetix.patient.ui.main.appointments.AppointmentDetailsActivity;
import com.synetix.patient.ui.main.appointments.AppointmentDetailsActivity_GeneratedInjector;
import com.synetix.patient.ui.main.appointments.AppointmentDetailsActivity_MembersInjector;
import com.synetix.patient.ui.main.appointments.services.AppointmentConfirmService;
import com.synetix.patient.ui.main.appointments.services.AppointmentConfirmService_GeneratedInjector;
import com.synetix.patient.ui.main.appointments.services.AppointmentConfirmService_MembersInjector;
import com.synetix.patient.ui.main.blog.BlogActivity;
import com.synetix.patient.ui.main.blog.BlogActivity_GeneratedInjector;
import com.synetix.patient.ui.main.blog.BlogActivity_MembersInjector;
import com.synetix.patient.ui.main.maps.MapsFragment;
import com.synetix.patient.ui.main.maps.MapsFragment_GeneratedInjector;
import com.synetix.patient.ui.main.maps.MapsFragment_MembersInjector;
import com.synetix.patient.ui.main.myvisit.MyVisitFragment;
import com.synetix.patient.ui.main.myvisit.MyVisitFragment_GeneratedInjector;
import com.synetix.patient.ui.main.myvisit.MyVisitFragment_MembersInjector;
import com.synetix.patient.ui.main.resources.ResourcesFragment;
import com.synetix.patient.ui.main.resources.ResourcesFragment_GeneratedInjector;
import com.synetix.patient.ui.main.resources.ResourcesFragment_MembersInjector;
import com.synetix.patient.ui.main.settings.SettingsActivity;
import com.synetix.patient.ui.main.settings.SettingsActivity_GeneratedInjector;
import com.synetix.patient.ui.main.settings.SettingsActivity_MembersInjector;
import com.synetix.patient.ui.onboarding.ApptEntryFragment;
import com.synetix.patient.ui.onboarding.ApptEntryFragment_GeneratedInjector;
import com.synetix.patient.ui.onboarding.ApptEntryFragment_MembersInjector;
import com.synetix.patient.ui.onboarding.ApptNameFragment;
import com.synetix.patient.ui.onboarding.ApptNameFragment_GeneratedInjector;
import com.synetix.patient.ui.onboarding.ApptNameFragment_MembersInjector;
import com.synetix.patient.ui.onboarding.LocationFragment;
import com.synetix.patient.ui.onboarding.LocationFragment_GeneratedInjector;
import com.synetix.patient.ui.onboarding.LocationFragment_MembersInjector;
import com.synetix.patient.ui.onboarding.NameEntryFragment;
import com.synetix.patient.ui.onboarding.NameEntryFragment_GeneratedInjector;
import com.synetix.patient.ui.onboarding.NameEntryFragment_MembersInjector;
import com.synetix.patient.ui.onboarding.OnboardingActivity;
import com.synetix.patient.ui.onboarding.OnboardingActivity_GeneratedInjector;
import com.synetix.patient.ui.onboarding.OnboardingActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The app's object graph, written by hand in place of the generated component. Every provider is
 * wrapped in DoubleCheck, so each object is built once for the whole app.
 */
public final class AppGraph implements OnboardingActivity_GeneratedInjector,
        MainActivity_GeneratedInjector, AboutActivity_GeneratedInjector,
        AccountNameEditActivity_GeneratedInjector, AddAppointmentActivity_GeneratedInjector,
        AppointmentDetailsActivity_GeneratedInjector, BlogActivity_GeneratedInjector,
        SettingsActivity_GeneratedInjector, AccountFragment_GeneratedInjector,
        MapsFragment_GeneratedInjector, MyVisitFragment_GeneratedInjector,
        ResourcesFragment_GeneratedInjector, NameEntryFragment_GeneratedInjector,
        LocationFragment_GeneratedInjector, ApptEntryFragment_GeneratedInjector,
        ApptNameFragment_GeneratedInjector, AppointmentConfirmService_GeneratedInjector,
        GeofenceTransitionsIntentService_GeneratedInjector {
    /**
     * Shared by the three API factories, the DataStore factory and the About, Account, Maps and
     * Resources injectors, so all of them get the same Gson.
     */
    private final Provider<Gson> mGsonProvider;
    /**
     * Used only by the ApptEntryFragment and AppointmentConfirmService injectors.
     */
    private final Provider<AppointmentApi> mAppointmentApiProvider;
    /**
     * Built by the card API factory and used only by the MyVisitFragment injector.
     */
    private final Provider<SyneTixApi> mSyneTixApiProvider;
    /**
     * Used by the BlogActivity and MyVisitFragment injectors.
     */
    private final Provider<BlogApi> mBlogApiProvider;
    /**
     * Used by most injectors and by getDataStore, so every screen, service and receiver works on
     * one DataStore over one SharedPreferences.
     */
    private final Provider<DataStore> mDataStoreProvider;

    /**
     * A provider must exist before any factory that takes it is created. That is why Gson and the
     * HTTP client come before the APIs, and the preferences come before the DataStore. Creating a
     * factory only stores its providers; no object is built here.
     */
    AppGraph(final Application app) {
        final ApiModule apiModule = new ApiModule();
        final PersistenceModule persistenceModule = new PersistenceModule();
        // A method reference fits Provider's single get() method, so provideGson needs no factory
        // class.
        mGsonProvider = DoubleCheck.provider(apiModule::provideGson);
        // Kept local rather than as a field because no injector takes the client directly. Only
        // the three API factories hold it, so they share one OkHttpClient.
        final Provider<OkHttpClient> clientProvider =
                DoubleCheck.provider(ApiModule_ProvideHttpClientFactory.create(apiModule));
        mAppointmentApiProvider = DoubleCheck.provider(
                ApiModule_ProvideAppointmentApiFactory.create(apiModule, mGsonProvider, clientProvider));
        mSyneTixApiProvider = DoubleCheck.provider(
                ApiModule_ProvideCardApiFactory.create(apiModule, mGsonProvider, clientProvider));
        mBlogApiProvider = DoubleCheck.provider(
                ApiModule_ProvideBlogApiFactory.create(apiModule, mGsonProvider, clientProvider));
        // InstanceFactory turns the Application into a provider that always returns that same
        // instance; the preferences are read from it on first get().
        final Provider<SharedPreferences> prefsProvider = DoubleCheck.provider(
                PersistenceModule_ProvideSharedPreferencesFactory.create(persistenceModule,
                        InstanceFactory.create(app)));
        // Gives the DataStore the same Gson the APIs use, so stored JSON and network JSON go
        // through one configuration.
        mDataStoreProvider = DoubleCheck.provider(
                PersistenceModule_ProvideDataStoreFactory.create(persistenceModule, prefsProvider, mGsonProvider));
    }

    /**
     * Package-level, for SyneTixApp.getDataStore. The first call builds the preferences and the
     * DataStore; later calls return the same instance.
     */
    DataStore getDataStore() {
        return mDataStoreProvider.get();
    }

    @Override
    public void injectOnboardingActivity(final OnboardingActivity instance) {
        // A new members injector is made on each call, but it only holds the provider, so the
        // injected DataStore is still the shared one.
        OnboardingActivity_MembersInjector.create(mDataStoreProvider).injectMembers(instance);
    }

    @Override
    public void injectMainActivity(final MainActivity instance) {
        MainActivity_MembersInjector.create(mDataStoreProvider).injectMembers(instance);
    }

    @Override
    public void injectAboutActivity(final AboutActivity instance) {
        // About only needs Gson, not the DataStore.
        AboutActivity_MembersInjector.create(mGsonProvider).injectMembers(instance);
    }

    @Override
    public void injectAccountNameEditActivity(final AccountNameEditActivity instance) {
        AccountNameEditActivity_MembersInjector.create(mDataStoreProvider).injectMembers(instance);
    }

    @Override
    public void injectAddAppointmentActivity(final AddAppointmentActivity instance) {
        AddAppointmentActivity_MembersInjector.create(mDataStoreProvider).injectMembers(instance);
    }

    @Override
    public void injectAppointmentDetailsActivity(final AppointmentDetailsActivity instance) {
        AppointmentDetailsActivity_MembersInjector.create(mDataStoreProvider).injectMembers(instance);
    }

    @Override
    public void injectBlogActivity(final BlogActivity instance) {
        // The blog screen gets only the Blog API; it has no access to stored state through this
        // graph.
        BlogActivity_MembersInjector.create(mBlogApiProvider).injectMembers(instance);
    }

    @Override
    public void injectSettingsActivity(final SettingsActivity instance) {
        SettingsActivity_MembersInjector.create(mDataStoreProvider).injectMembers(instance);
    }

    @Override
    public void injectAccountFragment(final AccountFragment instance) {
        // The argument order has to match the parameter order of the injector's create method.
        AccountFragment_MembersInjector.create(mDataStoreProvider, mGsonProvider).injectMembers(instance);
    }

    @Override
    public void injectMapsFragment(final MapsFragment instance) {
        MapsFragment_MembersInjector.create(mGsonProvider).injectMembers(instance);
    }

    @Override
    public void injectMyVisitFragment(final MyVisitFragment instance) {
        // Takes three providers, the most of any screen: stored state plus the blog and card APIs.
        MyVisitFragment_MembersInjector.create(mDataStoreProvider, mBlogApiProvider, mSyneTixApiProvider)
                .injectMembers(instance);
    }

    @Override
    public void injectResourcesFragment(final ResourcesFragment instance) {
        ResourcesFragment_MembersInjector.create(mGsonProvider).injectMembers(instance);
    }

    @Override
    public void injectNameEntryFragment(final NameEntryFragment instance) {
        NameEntryFragment_MembersInjector.create(mDataStoreProvider).injectMembers(instance);
    }

    @Override
    public void injectLocationFragment(final LocationFragment instance) {
        LocationFragment_MembersInjector.create(mDataStoreProvider).injectMembers(instance);
    }

    @Override
    public void injectApptEntryFragment(final ApptEntryFragment instance) {
        // The only fragment given the appointment API, alongside the DataStore.
        ApptEntryFragment_MembersInjector.create(mDataStoreProvider, mAppointmentApiProvider).injectMembers(instance);
    }

    @Override
    public void injectApptNameFragment(final ApptNameFragment instance) {
        ApptNameFragment_MembersInjector.create(mDataStoreProvider).injectMembers(instance);
    }

    @Override
    public void injectAppointmentConfirmService(final AppointmentConfirmService instance) {
        // Here the API provider comes before the DataStore, the reverse of ApptEntryFragment; each
        // injector's own create order decides this.
        AppointmentConfirmService_MembersInjector.create(mAppointmentApiProvider, mDataStoreProvider)
                .injectMembers(instance);
    }

    @Override
    public void injectGeofenceTransitionsIntentService(final GeofenceTransitionsIntentService instance) {
        // Runs from the service base class's onCreate before super.onCreate, so the fields are set
        // before the service handles any intent.
        GeofenceTransitionsIntentService_MembersInjector.create(mDataStoreProvider).injectMembers(instance);
    }
}
