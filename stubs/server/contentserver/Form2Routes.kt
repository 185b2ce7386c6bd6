// Part of the content-server stand-in: Form2 forms (the place area's route). A form's layout is
// the content file api/form2/{id}.json (served as it is); sending it posts its answers back; an
// address field looks its postal code up in api/form2/address/postal_codes.json.
package contentserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** One form the app sent: its id and each field's key and answer. */
data class Form2Submission(val id: String, val answers: Map<String, String>)

/**
 * Answers POST api/form2/{id} (JSON {"answers": {key: value}}): a required field of that form
 * left empty (an address's parts count as fields) gets 422 with {"errors": {key: message}}, an
 * unknown form 404; an accepted form is recorded and gets {"errors": {}}.
 * Answers GET api/form2/address/search?postal_code= with the address kept for that code (hyphens
 * aside), 404 for a code it does not hold.
 */
fun ContentServer.form2Routes(contentDir: File): List<Form2Submission> {
    val submissions = CopyOnWriteArrayList<Form2Submission>()
    val gson = Gson()
    on("GET", Regex("/api/form2/address/search")) { request ->
        val code = request.requestUrl!!.queryParameter("postal_code").orEmpty().replace("-", "")
        val address = gson.fromJson(File(contentDir, "api/form2/address/postal_codes.json").readText(), JsonObject::class.java)
            .getAsJsonObject(code) ?: return@on MockResponse().setResponseCode(404)
        MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(address.toString())
    }
    on("POST", Regex("/api/form2/[^/]+")) { request ->
        val id = request.requestUrl!!.pathSegments.last()
        val file = File(contentDir, "api/form2/$id.json")
        if (!file.isFile) {
            return@on MockResponse().setResponseCode(404)
        }
        val answers = gson.fromJson(request.body.clone().readUtf8(), JsonObject::class.java)
            ?.getAsJsonObject("answers")?.entrySet()?.associate { it.key to it.value.asString }.orEmpty()
        val errors = gson.fromJson(file.readText(), JsonObject::class.java).getAsJsonArray("components")
            .map { it.asJsonObject }
            .flatMap { component -> listOf(component) + addressParts.mapNotNull { component.getAsJsonObject(it) } }
            .filter { it["required"]?.asBoolean == true && answers[it["key"].asString].isNullOrBlank() }
            .associate { it["key"].asString to "${it["title"].asString} is required." }
        val response = MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
        if (errors.isNotEmpty()) {
            response.setResponseCode(422).setBody(gson.toJson(mapOf("errors" to errors)))
        } else {
            submissions.add(Form2Submission(id, answers))
            response.setBody(gson.toJson(mapOf("errors" to emptyMap<String, String>())))
        }
    }
    return submissions
}

private val addressParts = listOf("postal_code", "prefecture", "city", "address1", "address2", "address3")
