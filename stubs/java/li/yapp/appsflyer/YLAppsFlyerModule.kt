// Stand-in for the optional AppsFlyer module (it wraps the AppsFlyer SDK, which no registry here serves); it keeps the no-op base behaviour.
package li.yapp.appsflyer

import li.yapp.sdk.support.YLAppsFlyer

class YLAppsFlyerModule : YLAppsFlyer()
