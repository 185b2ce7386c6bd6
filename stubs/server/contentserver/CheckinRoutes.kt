// Part of the content-server stand-in: GPS check-in (the place area's route). A check-in link
// api/checkin/{id} has its shops in the content file api/checkin/{id}.json, each with its
// latitude and longitude.
package contentserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** One check-in the app made: its link id, the location sent and the shops it was checked in to. */
data class Checkin(val id: String, val latitude: Double, val longitude: Double, val shops: List<String>)

/**
 * Answers POST api/checkin/{id}?latitude=&longitude= with the shops of that link within
 * [radiusMeters] of the location (an empty list when none is near), and records each check-in.
 * A missing location gets 400, an unknown id 404.
 */
fun ContentServer.checkinRoutes(contentDir: File, radiusMeters: Double = 500.0): List<Checkin> {
    val checkins = CopyOnWriteArrayList<Checkin>()
    val gson = Gson()
    on("POST", Regex("/api/checkin/[^/]+")) { request ->
        val url = request.requestUrl!!
        val id = url.pathSegments.last()
        val latitude = url.queryParameter("latitude")?.toDoubleOrNull()
        val longitude = url.queryParameter("longitude")?.toDoubleOrNull()
        val file = File(contentDir, "api/checkin/$id.json")
        when {
            latitude == null || longitude == null -> MockResponse().setResponseCode(400)
            !file.isFile -> MockResponse().setResponseCode(404)
            else -> {
                val shops = gson.fromJson(file.readText().replace("{{base}}", this.url), JsonObject::class.java)
                    .getAsJsonArray("shops").map { it.asJsonObject }
                    .filter { distance(latitude, longitude, it["latitude"].asDouble, it["longitude"].asDouble) <= radiusMeters }
                checkins.add(Checkin(id, latitude, longitude, shops.map { it["title"].asString }))
                MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody(gson.toJson(mapOf("shops" to shops)))
            }
        }
    }
    return checkins
}

/** Great-circle distance in meters. */
private fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
        Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2)
    return 6_371_000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
}
