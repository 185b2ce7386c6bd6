/*
 * Joins the back-click handler and the Firebase messaging service injector into one type; it
 * declares no members.
 */
package app.di;

import component.OnBackClickHandler;

import li.yapp.sdk.core.service.YLFirebaseMessagingService_GeneratedInjector;

public abstract class AppMessagingServiceInjectors
    implements
        OnBackClickHandler,
        YLFirebaseMessagingService_GeneratedInjector {
}
