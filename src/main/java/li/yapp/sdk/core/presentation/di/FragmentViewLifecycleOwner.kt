package li.yapp.sdk.core.presentation.di

import javax.inject.Qualifier

/**
 * Marks the LifecycleOwner of a fragment's view (not the fragment's own lifecycle).
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class FragmentViewLifecycleOwner
