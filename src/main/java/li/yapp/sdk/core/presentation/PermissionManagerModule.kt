package li.yapp.sdk.core.presentation

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent

/**
 * Gives each injected fragment its own PermissionManager, registered on that fragment.
 */
@Module
@InstallIn(FragmentComponent::class)
object PermissionManagerModule {
    @Provides
    fun providePermissionManager(fragment: Fragment): PermissionManager =
        PermissionManager(fragment, fragment.lifecycle) { fragment.activity }
}
