package li.yapp

import dagger.hilt.android.HiltAndroidApp
import li.yapp.sdk.BaseApplication

/**
 * The application class named in the manifest; Hilt builds the app's object graph from here.
 */
@HiltAndroidApp(BaseApplication::class)
class YappliApplication : Hilt_YappliApplication()
