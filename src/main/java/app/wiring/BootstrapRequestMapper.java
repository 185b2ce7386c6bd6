/*
 * Turns a parsed big-bang JSON into a bootstrap request: it reads the ad id and asks the
 * repository for a bootstrap with that id as the only header.
 */
package app.wiring;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import li.yapp.sdk.core.data.YLBigBangRepository;
import li.yapp.sdk.model.gson.fragmented.YLBigBangJSON;

public final class BootstrapRequestMapper extends Lambda implements Function1 {

    public final YLBigBangRepository repository;

    public BootstrapRequestMapper(YLBigBangRepository repository) {
        super(1);
        this.repository = repository;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        YLBigBangJSON bigBangJson = (YLBigBangJSON) obj;
        Intrinsics.checkNotNullParameter(bigBangJson, "bigBangJson");
        bigBangJson.toString();
        String adid = bigBangJson.getAdid();
        // A single-entry map, so X-ADID is the only header this mapper adds; its value is whatever
        // getAdid returns.
        Map headers = MapsKt.mapOf(new Pair<>("X-ADID", adid));
        return this.repository.requestBootstrap(headers);
    }
}
