/*
 * Defines the Dagger component tree that injects the app's activities, fragments, view models,
 * services and views. SingletonC is the root @Component and carries the repository and Retrofit
 * modules. Each nested builder module names one subcomponent, which makes that subcomponent a
 * child of whichever component installs the module. The resulting chain is SingletonC to ServiceC
 * and ActivityRetainedC, ActivityRetainedC to ActivityC and ViewModelC, ActivityC to FragmentC and
 * ViewC, and FragmentC to ViewWithFragmentC. A child sees every binding of its ancestors but none
 * of its siblings, and a parent hands out each child's builder through the builder entry point it
 * implements.
 */
package com.zallavan.mypocketastrologer.astroveda;

import com.zallavan.mypocketastrologer.astroveda.di.RepositoryModule;
import com.zallavan.mypocketastrologer.astroveda.di.RetrofitModule;
import com.zallavan.mypocketastrologer.astroveda.ui.about.AboutActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.about.AboutViewModel_HiltModules;
import com.zallavan.mypocketastrologer.astroveda.ui.birthdayPuja.BirthdayPujaActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.birthdayPuja.BirthdayPujaViewModel_HiltModules;
import com.zallavan.mypocketastrologer.astroveda.ui.chakrahealing.ChakraHealingActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.BirthProfileEmailActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CompleteBirthProfileActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CompleteBirthProfileViewModel_HiltModules;
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.ConnectEmailActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.CountryListPopUp_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.completebirthprofile.LoginActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainActivityNew_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.MainViewModel_HiltModules;
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.SubscriptionInfoActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.QueryViewModel_HiltModules;
import com.zallavan.mypocketastrologer.astroveda.ui.dashboard.fragment.SubscriptionViewModel_HiltModules;
import com.zallavan.mypocketastrologer.astroveda.ui.donation.DonationActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.dreamInterpretation.DreamInterpretationActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedbackActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.feedback.FeedbackViewModel_HiltModules;
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.WeeklyHoroscopeActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.WeeklyHoroscopeViewModel_HiltModules;
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.DailyHoroscopeActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.DailyHoroscopeViewModel_HiltModules;
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.page.TodayFragment_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.horoscope.dailyHoroscope.page.TomorrowFragment_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions.HotQuestionActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions.HotQuestionDetailActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.hotQuestions.HotQuestionViewModel_HiltModules;
import com.zallavan.mypocketastrologer.astroveda.ui.luckyGemstone.LuckyGemstoneActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.navagrahaPuja.NavagrahaPujaActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.navagrahaPuja.NavagrahaPujaViewModel_HiltModules;
import com.zallavan.mypocketastrologer.astroveda.ui.notification.NotificationActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.notification.NotificationViewModel_HiltModules;
import com.zallavan.mypocketastrologer.astroveda.ui.offers.BirthTimeRectificationActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.offers.OffersActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.profile.BirthProfileActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.profile.BirthProfileViewModel_HiltModules;
import com.zallavan.mypocketastrologer.astroveda.ui.profile.EditProfileActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.profile.SubscribedInfoActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.quote.QuoteActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.quote.QuoteViewModel_HiltModules;
import com.zallavan.mypocketastrologer.astroveda.ui.romancecompatibility.RomanceCompatibilityActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.specialoffer.SpecialOfferActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.specialoffer.SpecialOfferViewModel_HiltModules;
import com.zallavan.mypocketastrologer.astroveda.ui.splash.InAppMessageDialog_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.splash.SplashActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.splash.SplashViewModel_HiltModules;
import com.zallavan.mypocketastrologer.astroveda.ui.transits.TransitsActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.transits.TransitsDetailActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.transits.TransitsViewModel_HiltModules;
import com.zallavan.mypocketastrologer.astroveda.ui.vedicMantra.VedicMantraActivity_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.welcome.ActivityWelcome_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.welcome.WelcomeFragmentFive_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.welcome.WelcomeFragmentFour_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.welcome.WelcomeFragmentOne_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.welcome.WelcomeFragmentThree_GeneratedInjector;
import com.zallavan.mypocketastrologer.astroveda.ui.welcome.WelcomeFragmentTwo_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holds the components and builder modules as nested static types that Dagger reads through their
 * annotations. Adding or removing a module on a component here changes what that component and all
 * of its descendants can inject.
 */
public final class AstrovedaApplication_HiltComponents {
  /**
   * The private constructor keeps this holder from being instantiated; it has no members besides
   * its nested types.
   */
  private AstrovedaApplication_HiltComponents() {
  }

  /**
   * A component whose lifetime is the life of the application.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          RepositoryModule.class,
          RetrofitModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements AstrovedaApplication_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * A component for {@link android.app.Service Services}. Scoped to the single
   * {@link android.app.Service} it is created for.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent,
      GeneratedComponent {
    /**
     * Builder reached through the Binds in ServiceCBuilderModule. It declares nothing itself, so
     * its seed values and build call are only those inherited from ServiceComponentBuilder.
     * ServiceC lists no modules of its own, so a service injected through it draws on SingletonC's
     * modules.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity retained scope.
   */
  @Subcomponent(
      modules = {
          AboutViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          BirthProfileViewModel_HiltModules.KeyModule.class,
          BirthdayPujaViewModel_HiltModules.KeyModule.class,
          CompleteBirthProfileViewModel_HiltModules.KeyModule.class,
          DailyHoroscopeViewModel_HiltModules.KeyModule.class,
          FeedbackViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HotQuestionViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          NavagrahaPujaViewModel_HiltModules.KeyModule.class,
          NotificationViewModel_HiltModules.KeyModule.class,
          QueryViewModel_HiltModules.KeyModule.class,
          QuoteViewModel_HiltModules.KeyModule.class,
          SpecialOfferViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          SubscriptionViewModel_HiltModules.KeyModule.class,
          TransitsViewModel_HiltModules.KeyModule.class,
          WeeklyHoroscopeViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Builder that SingletonC serves for ActivityRetainedComponentBuilder through
    // ActivityRetainedCBuilderModule. The KeyModules listed on this component sit above both
    // ActivityC and FragmentC, which implement the view-model factory entry points, so those entry
    // points can see them. Each of the 17 view models listed has its KeyModule here and its
    // BindsModule in ViewModelC, and a new view model needs an entry in both lists.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the activity.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements AboutActivity_GeneratedInjector,
      BirthdayPujaActivity_GeneratedInjector,
      ChakraHealingActivity_GeneratedInjector,
      BirthProfileEmailActivity_GeneratedInjector,
      CompleteBirthProfileActivity_GeneratedInjector,
      ConnectEmailActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      MainActivityNew_GeneratedInjector,
      SubscriptionInfoActivity_GeneratedInjector,
      DonationActivity_GeneratedInjector,
      DreamInterpretationActivity_GeneratedInjector,
      FeedbackActivity_GeneratedInjector,
      WeeklyHoroscopeActivity_GeneratedInjector,
      DailyHoroscopeActivity_GeneratedInjector,
      HotQuestionActivity_GeneratedInjector,
      HotQuestionDetailActivity_GeneratedInjector,
      LuckyGemstoneActivity_GeneratedInjector,
      NavagrahaPujaActivity_GeneratedInjector,
      NotificationActivity_GeneratedInjector,
      BirthTimeRectificationActivity_GeneratedInjector,
      OffersActivity_GeneratedInjector,
      BirthProfileActivity_GeneratedInjector,
      EditProfileActivity_GeneratedInjector,
      SubscribedInfoActivity_GeneratedInjector,
      QuoteActivity_GeneratedInjector,
      RomanceCompatibilityActivity_GeneratedInjector,
      SpecialOfferActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      TransitsActivity_GeneratedInjector,
      TransitsDetailActivity_GeneratedInjector,
      VedicMantraActivity_GeneratedInjector,
      ActivityWelcome_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Builder that ActivityRetainedC hands out through ActivityComponentBuilderEntryPoint, bound
    // by ActivityCBuilderModule. An activity is injected only if its injector appears in
    // ActivityC's list. Bindings from HiltWrapper_ActivityModule exist only in this subtree, so
    // ViewModelC, a sibling under ActivityRetainedC, cannot inject them.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the fragment.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements CountryListPopUp_GeneratedInjector,
      TodayFragment_GeneratedInjector,
      TomorrowFragment_GeneratedInjector,
      InAppMessageDialog_GeneratedInjector,
      WelcomeFragmentFive_GeneratedInjector,
      WelcomeFragmentFour_GeneratedInjector,
      WelcomeFragmentOne_GeneratedInjector,
      WelcomeFragmentThree_GeneratedInjector,
      WelcomeFragmentTwo_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Builder that ActivityC hands out through FragmentComponentBuilderEntryPoint, bound in
    // FragmentCBuilderModule. Each FragmentC is therefore a child of one activity's component and
    // can inject activity, retained and singleton bindings. Adding a fragment or dialog type means
    // adding its injector to FragmentC's list, as done for CountryListPopUp and
    // InAppMessageDialog.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A component for views that are attached to a fragment.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Builder that FragmentC hands out through ViewWithFragmentComponentBuilderEntryPoint, bound
     * by ViewWithFragmentCBuilderModule. Its injections can draw on FragmentC, ActivityC,
     * ActivityRetainedC and SingletonC bindings, and it lists no modules or injectors of its own.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * A component whose lifetime is the life of the view.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Builder that ActivityC hands out through ViewComponentBuilderEntryPoint, bound by
     * ViewCBuilderModule. Unlike ViewWithFragmentC, ViewC sits directly under ActivityC, so
     * fragment bindings are out of its reach. It also lists no modules and implements no
     * injectors.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Component that supplies view model instances. It is a child of ActivityRetainedC through
   * ViewModelCBuilderModule, not of ActivityC, so it shares the retained scope's bindings,
   * including HiltWrapper_SavedStateHandleModule and the lifecycle module installed there, but
   * never activity or fragment bindings. Each BindsModule here pairs with the same view model's
   * KeyModule in ActivityRetainedC. HiltViewModelFactory reaches these bindings through the
   * ViewModelFactoriesEntryPoint that ViewModelC implements.
   */
  @Subcomponent(
      modules = {
          AboutViewModel_HiltModules.BindsModule.class,
          BirthProfileViewModel_HiltModules.BindsModule.class,
          BirthdayPujaViewModel_HiltModules.BindsModule.class,
          CompleteBirthProfileViewModel_HiltModules.BindsModule.class,
          DailyHoroscopeViewModel_HiltModules.BindsModule.class,
          FeedbackViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HotQuestionViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          NavagrahaPujaViewModel_HiltModules.BindsModule.class,
          NotificationViewModel_HiltModules.BindsModule.class,
          QueryViewModel_HiltModules.BindsModule.class,
          QuoteViewModel_HiltModules.BindsModule.class,
          SpecialOfferViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          SubscriptionViewModel_HiltModules.BindsModule.class,
          TransitsViewModel_HiltModules.BindsModule.class,
          WeeklyHoroscopeViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Builder bound by ViewModelCBuilderModule and injectable inside ActivityRetainedC. It
    // declares nothing itself, so a ViewModelC is seeded only through ViewModelComponentBuilder's
    // methods, and each build call yields a new component instance.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Naming ActivityRetainedC as a subcomponent here, and installing this module in SingletonC,
   * makes ActivityRetainedC a child of SingletonC and lets SingletonC inject
   * ActivityRetainedC.Builder.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * This module is installed in ActivityRetainedC, so each ActivityC is created under a retained
   * component and can read everything the retained scope and SingletonC provide.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    /**
     * Requests for ActivityComponentBuilder inside ActivityRetainedC or below resolve to
     * ActivityC.Builder.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * This module is also installed in ActivityRetainedC, which makes ViewModelC a sibling of
   * ActivityC rather than its child.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Requests for ViewModelComponentBuilder within ActivityRetainedC resolve to
     * ViewModelC.Builder, so each view model's component is built from the retained scope, not
     * from an activity.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * This module is installed in ActivityC, so ViewC hangs directly off an activity's component.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Maps ViewComponentBuilder to ViewC.Builder for requests made inside ActivityC or any of its
     * descendants.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * This module is installed in ActivityC, so each fragment component has exactly one activity
   * component as its parent.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    /**
     * Maps FragmentComponentBuilder to FragmentC.Builder inside ActivityC and below.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * This module is installed only in FragmentC, so ViewWithFragmentC cannot be built from an
   * activity or retained component.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Maps ViewWithFragmentComponentBuilder to ViewWithFragmentC.Builder. The binding exists only
     * in FragmentC and its child.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * This module is installed in SingletonC, so services take their component straight from the
   * root, skipping the retained and activity levels.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Maps ServiceComponentBuilder to ServiceC.Builder for requests inside SingletonC and every
     * descendant.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
