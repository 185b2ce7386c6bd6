// Part of the content-server stand-in: the member point card and its login (the screens area's
// routes). Members and their points are in the content file api/pointcard2/members.json; the card
// is api/pointcard2/{id}.json with "{{name}}", "{{points}}" and "{{pin_code}}" filled per member.
package contentserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder

/**
 * GET api/pointcard2/{id}?external_member_id= answers the card of that member; without a member
 * it answers status "not_logged_in" with the login page; an unknown member gets 404.
 * POST member/login (form: member_id, password) sends the member on to the card's URL with
 * external_member_id; a wrong password or an unknown member gets the login page again with its
 * message, and no member id.
 */
fun ContentServer.pointCardRoutes(contentDir: File) {
    val gson = Gson()
    fun members() = gson.fromJson(File(contentDir, "api/pointcard2/members.json").readText(), JsonObject::class.java)
        .getAsJsonArray("members").map { it.asJsonObject }
    fun loginPage(message: String = "") = MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
        .setBody(File(contentDir, "member/login.html").readText().replace("{{base}}", url).replace("{{message}}", message))

    on("GET", Regex("/api/pointcard2/[^/]+")) { request ->
        val requestUrl = request.requestUrl!!
        val file = File(contentDir, "api/pointcard2/${requestUrl.pathSegments.last()}.json")
        val memberId = requestUrl.queryParameter("external_member_id")
        val member = members().firstOrNull { it["id"].asString == memberId }
        when {
            !file.isFile -> MockResponse().setResponseCode(404)
            memberId.isNullOrEmpty() -> MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(mapOf(
                    "title" to "Member card",
                    "status" to "not_logged_in",
                    "login" to mapOf("login_url" to "${url}member/login", "mime_type" to "pointcard_login"),
                )))
            member == null -> MockResponse().setResponseCode(404)
            else -> MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(file.readText().replace("{{base}}", url)
                    .replace("{{name}}", member["name"].asString)
                    .replace("{{points}}", member["points"].asString)
                    .replace("{{pin_code}}", member["pin_code"].asString))
        }
    }
    on("GET", Regex("/member/login")) { loginPage() }
    on("POST", Regex("/member/login")) { request ->
        val form = request.body.clone().readUtf8().split('&').filter { it.contains('=') }.associate {
            val (key, value) = it.split('=', limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val memberId = form["member_id"].orEmpty()
        val member = members().firstOrNull { it["id"].asString == memberId }
        if (member == null || member["password"].asString != form["password"]) {
            loginPage("The member number or password is wrong.")
        } else {
            MockResponse().setResponseCode(302).setHeader(
                "Location",
                "${url}api/pointcard2/card?external_member_id=${URLEncoder.encode(memberId, "UTF-8")}",
            )
        }
    }
}
