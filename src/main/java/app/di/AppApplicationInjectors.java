/*
 * Combines the application component entry point, back-click handler, Hilt wrapper, geofence
 * receiver injector and the Hilt manager interfaces into one type. It declares no members of its
 * own.
 */
package app.di;

import application.ApplicationComponents;

import component.OnBackClickHandler;

import li.yapp.sdk.core.presentation.view.composable.theme.HiltWrapper_HiltEntryPoint;
import li.yapp.sdk.core.receiver.YLGeoFenceBroadcastReceiver_GeneratedInjector;
import li.yapp.sdk.di.ApplicationEntryPoint;

public abstract class AppApplicationInjectors
    implements
        ApplicationComponents.EntryPoint,
        dagger.hilt.android.internal.managers.c_2.a_2,
        dagger.hilt.android.internal.managers.g_2.a_2,
        OnBackClickHandler,
        AppComponentEntryPoint,
        HiltWrapper_HiltEntryPoint,
        YLGeoFenceBroadcastReceiver_GeneratedInjector,
        ApplicationEntryPoint {
}
