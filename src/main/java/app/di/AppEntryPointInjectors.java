/*
 * Joins the component entry-point provider and back-click handler into one type; it declares no
 * members.
 */
package app.di;

import component.OnBackClickHandler;

import entrypoint.ComponentEntryPoints;

public abstract class AppEntryPointInjectors
    implements
        ComponentEntryPoints.Provider,
        OnBackClickHandler {
}
