/*
 * Reads a JSON link from the "link" extra of an activity result and redirects the main activity to
 * it. A missing or empty extra does nothing.
 */
package app.pointcard;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import li.yapp.sdk.BaseApplication;
import li.yapp.sdk.core.presentation.view.YLMainActivity;
import li.yapp.sdk.core.util.YLGsonUtil;
import li.yapp.sdk.model.YLRedirectConfig;
import li.yapp.sdk.model.gson.YLLink;

@Instrumented
public final class RedirectRunnable implements BaseApplication.MainActivityRunnable {
    public final ActivityResult activityResult;

    public RedirectRunnable(ActivityResult activityResult) {
        this.activityResult = activityResult;
    }

    @Override // li.yapp.sdk.BaseApplication.MainActivityRunnable
    public final void run(YLMainActivity yLMainActivity) {
        Intrinsics.checkNotNullParameter(yLMainActivity, "it");
        // getData() is null when the activity returned no Intent; str then stays null and no
        // redirect happens.
        Intent intent = this.activityResult.getData();
        String str = null;
        if (intent != null) {
            str = intent.getStringExtra("link");
        }
        boolean isEmpty = true;
        if (str != null && str.length() != 0) {
            isEmpty = false;
        }
        if (!isEmpty) {
            Gson gson = YLGsonUtil.gson();
            // Both branches decode the JSON string into YLLink; a Gson instance is parsed through
            // GsonInstrumentation.
            YLLink link = (YLLink) (!(gson instanceof Gson) ? gson.fromJson(str, YLLink.class) : GsonInstrumentation.fromJson(gson, str, YLLink.class));
            YLRedirectConfig.Builder builder = YLRedirectConfig.Companion.from(yLMainActivity);
            // Gson returns null for the JSON text null, which this check turns into a
            // NullPointerException; malformed JSON already throws inside fromJson.
            Intrinsics.checkNotNullExpressionValue(link, "redirectLink");
            builder.fakeEntry(link).redirect();
        }
    }
}
