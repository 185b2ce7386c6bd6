// Part of the content-server stand-in: the shop, favourites, coupon and stamp-card endpoints, with
// the state the app changes kept per install (header X-UDID).
package contentserver

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Adds the commerce routes to [server], reading the sample content from [contentDir]:
 * - GET api/v1/ecconnect/tab/{tab}/products?keyword&sort&{key}=1&{key}=a,b&page searches
 *   `products.json` (20 a page) by the keys that `query_params.json` defines, each against the
 *   products' own field of that name (`keyValue` where a product gives the value behind a shown
 *   text, as `priceValue` for `price`, else `key`, its camel case, `is` + it, or its plural): a toggle
 *   (`new=1`) keeps the products whose field is set (true, above 0, not empty), the category and
 *   each multiple choice (`material=bamboo,linen`) those whose id list (`materials`, else the field) holds one of the ids; a sort
 *   it defines (`price_asc`, `createdAt_desc`) orders by the named field, by the number in it where
 *   there is one; .../product/{id} is one product with its variations;
 *   .../query_params/{key}?{conditions} the choices of a filter left under the other conditions;
 *   .../cart/add/{id} puts a product in the cart, .../cart is the page (JSON) naming .../cart/page, which shows it.
 * - GET/POST/DELETE api/v1/favorite[/{id}]: the install's favourite ids; GET api/v1/favorite/layout
 *   the favourites feed.
 * - GET api/v1/coupon/list with the install's used and favourite coupons; POST api/v1/coupon/{id}/use
 *   (409 when used before, 404 for an unknown coupon).
 * - GET api/v1/stampcard/card with the install's stamps (a cell's prize link once it is stamped);
 *   GET api/v1/stampcard/qr/{code} adds one (a code counts once).
 */
class CommerceRoutes(private val server: ContentServer, private val contentDir: File) {
    private val gson = Gson()

    /** install -> favourite ids */
    val favorites: MutableMap<String, MutableSet<String>> = ConcurrentHashMap()

    /** install -> used coupon ids */
    val usedCoupons: MutableMap<String, MutableSet<String>> = ConcurrentHashMap()

    /** install -> stamp codes read */
    val stamps: MutableMap<String, MutableList<String>> = ConcurrentHashMap()

    /** product ids put in the cart, in order */
    val cart: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    fun install(): CommerceRoutes {
        val tab = "/api/v1/ecconnect/tab/([^/]+)"
        server.on("GET", Regex("$tab/products")) { products(it) }
        server.on("GET", Regex("$tab/product/([^/]+)")) { product(it) }
        server.on("GET", Regex("$tab/query_params/([^/]+)")) { childQueryParams(it) }
        server.on("GET", Regex("$tab/cart/add/([^/]+)")) { request ->
            cart.add(request.lastSegment())
            html("<p>Added to cart.</p>")
        }
        // The cart is a page of the app's server: its JSON names the web page to show.
        server.on("GET", Regex("$tab/cart")) { request ->
            val page = mapOf("href" to "${request.requestUrl}/page", "type" to "text/html")
            json(gson.toJsonTree(mapOf("feed" to mapOf("id" to "cart", "title" to "Cart", "link" to listOf(page)))))
        }
        server.on("GET", Regex("$tab/cart/page")) { request ->
            val names = cart.mapNotNull { id -> productsOf(request).firstOrNull { it.str("id") == id }?.str("name") }
            html("<h1>Cart</h1><ul>" + names.joinToString("") { "<li>$it</li>" } + "</ul>")
        }
        server.on("GET", Regex("/api/v1/favorite")) { json(JsonObject().apply { add("ids", gson.toJsonTree(favoritesOf(it).toList())) }) }
        server.on("POST", Regex("/api/v1/favorite/([^/]+)")) { favoritesOf(it).add(it.lastSegment()); json(JsonObject()) }
        server.on("DELETE", Regex("/api/v1/favorite/([^/]+)")) { favoritesOf(it).remove(it.lastSegment()); json(JsonObject()) }
        server.on("GET", Regex("/api/v1/favorite/layout")) { favoriteLayout(it) }
        server.on("GET", Regex("/api/v1/coupon/list")) { couponList(it) }
        server.on("POST", Regex("/api/v1/coupon/([^/]+)/use")) { useCoupon(it) }
        server.on("GET", Regex("/api/v1/stampcard/card")) { stampcard(it) }
        server.on("GET", Regex("/api/v1/stampcard/qr/([^/]+)")) { stamp(it) }
        return this
    }

    private fun read(path: String): JsonObject =
        JsonParser.parseString(File(contentDir, path).readText().replace("{{base}}", server.url)).asJsonObject

    private fun tabDir(request: RecordedRequest) = "api/v1/ecconnect/tab/" + request.requestUrl!!.pathSegments[4]

    private fun productsOf(request: RecordedRequest): List<JsonObject> =
        read(tabDir(request) + "/products.json").getAsJsonArray("products").map { it.asJsonObject }

    private fun products(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val file = read(tabDir(request) + "/products.json")
        val found = search(request, productsOf(request), url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() })
        val page = url.queryParameter("page")?.toIntOrNull() ?: 1
        return json(JsonObject().apply {
            addProperty("totalCount", found.size)
            addProperty("screenNameId", file.str("screenNameId"))
            addProperty("cartUrl", file.str("cartUrl"))
            addProperty("taxText", file.str("taxText"))
            add("products", JsonArray().apply { found.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE).forEach { add(it) } })
        })
    }

    private fun search(request: RecordedRequest, all: List<JsonObject>, query: Map<String, String>): List<JsonObject> {
        val params = read(tabDir(request) + "/query_params.json")
        var found = all
        query["keyword"]?.takeIf { it.isNotEmpty() }?.let { word ->
            found = found.filter { p -> listOf("name", "brandName", "comment").any { p.str(it)?.contains(word, ignoreCase = true) == true } }
        }
        params.objects("toggles").mapNotNull { it.str("key") }.filter { query[it] == "1" }.forEach { key ->
            found = found.filter { isSet(it.field(key)) }
        }
        val choices = params.objects("multipleSelections").mapNotNull { it.str("key") } + listOfNotNull("category".takeIf { params.has(it) })
        choices.forEach { key ->
            query[key]?.takeIf { it.isNotEmpty() }?.split(",")?.let { ids -> found = found.filter { p -> p.values(key).any { it in ids } } }
        }
        val sort = query["sort"]?.takeIf { value -> params.objects("sorts").any { it.str("value") == value } } ?: return found
        val field = sort.removeSuffix("_asc").removeSuffix("_desc")
        val order = compareBy<JsonObject>({ number(it.field(field)) }, { it.field(field)?.takeIf { f -> f.isJsonPrimitive }?.asString })
        return found.sortedWith(if (sort.endsWith("_asc")) order else order.reversed())
    }

    /** The product's own field that a query key names: `keyValue`, `key`, its camel case, `is` + that, or its plural. */
    private fun JsonObject.field(key: String): JsonElement? {
        val camel = key.split("_").mapIndexed { i, part -> if (i == 0) part else part.replaceFirstChar(Char::uppercase) }.joinToString("")
        return listOf(camel + "Value", key, camel, "is" + camel.replaceFirstChar(Char::uppercase), plural(key)).firstNotNullOfOrNull { get(it)?.takeIf { f -> !f.isJsonNull } }
    }

    private fun isSet(value: JsonElement?): Boolean = when {
        value == null -> false
        value.isJsonArray -> value.asJsonArray.size() > 0
        !value.isJsonPrimitive -> true
        value.asJsonPrimitive.isBoolean -> value.asBoolean
        value.asJsonPrimitive.isNumber -> value.asDouble > 0
        else -> value.asString.isNotEmpty()
    }

    private fun plural(key: String) = if (key.endsWith("y")) key.dropLast(1) + "ies" else key + "s"

    /** The field's ids: each of the product's id list (the plural, as `colors`) before any one shown value (`color`). */
    private fun JsonObject.values(key: String): List<String> =
        (get(plural(key))?.takeIf { it.isJsonArray } ?: field(key))?.let { f -> if (f.isJsonArray) f.asJsonArray.map(JsonElement::getAsString) else listOf(f.asString) }.orEmpty()

    /** The number in a field ("¥6,900" is 6900, "2026-12-10" 20261210), if it holds one. */
    private fun number(value: JsonElement?): Double? =
        value?.takeIf { it.isJsonPrimitive }?.asString?.filter { it.isDigit() || it == '.' }?.toDoubleOrNull()

    private fun JsonObject.objects(name: String): List<JsonObject> = getAsJsonArray(name)?.map { it.asJsonObject }.orEmpty()

    private fun product(request: RecordedRequest): MockResponse {
        val file = read(tabDir(request) + "/products.json")
        val all = productsOf(request)
        val product = all.firstOrNull { it.str("id") == request.lastSegment() } ?: return MockResponse().setResponseCode(404)
        fun variations(key: String, label: String) = JsonArray().apply {
            product.list(key).mapNotNull { id -> all.firstOrNull { it.str("id") == id } }.forEach { v ->
                add(JsonObject().apply {
                    addProperty("id", v.str("id"))
                    addProperty("label", v.str(label))
                    addProperty("thumbnail", v.getAsJsonArray("images")?.firstOrNull()?.asJsonObject?.str("url"))
                    addProperty("stock", v.get("stock")?.asInt ?: 0)
                    addProperty("selected", v.str("id") == product.str("id"))
                })
            }
        }
        return json(JsonObject().apply {
            add("product", product)
            addProperty("cartUrl", file.str("cartUrl"))
            addProperty("cartAddUrl", file.str("cartAddUrlPrefix") + product.str("id"))
            addProperty("taxText", file.str("taxText"))
            add("colorVariations", variations("colorVariations", "color"))
            add("sizeVariations", variations("sizeVariations", "size"))
            add("relatedProducts", JsonArray())
        })
    }

    private fun childQueryParams(request: RecordedRequest): MockResponse {
        val url = request.requestUrl!!
        val key = request.lastSegment()
        val section = read(tabDir(request) + "/query_params.json").getAsJsonArray("multipleSelections")
            .map { it.asJsonObject }.firstOrNull { it.str("key") == key } ?: return MockResponse().setResponseCode(404)
        val left = search(request, productsOf(request), url.queryParameterNames.associateWith { url.queryParameter(it).orEmpty() } - key)
        val items = section.getAsJsonArray("items").map { it.asJsonObject }.filter { item -> left.any { item.str("id") in it.values(key) } }
        return json(JsonObject().apply {
            addProperty("key", key)
            addProperty("label", section.str("label"))
            add("items", JsonArray().apply { items.forEach { add(it) } })
        })
    }

    private fun favoriteLayout(request: RecordedRequest): MockResponse {
        val ids = favoritesOf(request)
        val products = read("api/v1/ecconnect/tab/shop/products.json").getAsJsonArray("products").map { it.asJsonObject }
        val coupons = read("api/v1/coupon/list.json").getAsJsonObject("feed").getAsJsonArray("entry").map { it.asJsonObject }
        val entries = JsonArray()
        products.filter { it.str("favoriteId") in ids }.forEach { p ->
            entries.add(favoriteEntry(p.str("favoriteId")!!, p.str("name"), p.str("price"), p.getAsJsonArray("images")?.firstOrNull()?.asJsonObject?.str("url")))
        }
        coupons.filter { it.str("favoriteId") in ids }.forEach { c ->
            entries.add(favoriteEntry(c.str("favoriteId")!!, c.str("title"), c.str("summary"), c.get("content")?.takeIf { it.isJsonObject }?.asJsonObject?.str("src")))
        }
        return json(JsonObject().apply {
            add("feed", JsonObject().apply {
                addProperty("id", "favorites")
                addProperty("type", "mixed")
                add("entry", entries)
            })
        })
    }

    private fun favoriteEntry(id: String, title: String?, summary: String?, image: String?) = JsonObject().apply {
        addProperty("id", id)
        addProperty("title", title)
        addProperty("summary", summary)
        add("content", JsonObject().apply { addProperty("src", image) })
        add("toolbar", JsonArray().apply {
            add(JsonObject().apply {
                add("content", JsonObject().apply { addProperty("src", "static/2x/icon/ico_like-selected.png") })
                add("link", JsonArray().apply { add(JsonObject().apply { addProperty("href", "native:/action/favorite?id=$id") }) })
            })
        })
    }

    private fun couponList(request: RecordedRequest): MockResponse {
        val list = read("api/v1/coupon/list.json")
        val used = usedCoupons[install(request)].orEmpty()
        val favorite = favoritesOf(request)
        list.getAsJsonObject("feed").getAsJsonArray("entry").forEach { element ->
            val entry = element.asJsonObject
            entry.addProperty("used", entry.str("id") in used)
            entry.addProperty("favorite", entry.str("favoriteId") in favorite)
        }
        return json(list)
    }

    private fun useCoupon(request: RecordedRequest): MockResponse {
        val id = request.requestUrl!!.pathSegments[3]
        val known = read("api/v1/coupon/list.json").getAsJsonObject("feed").getAsJsonArray("entry").any { it.asJsonObject.str("id") == id }
        if (!known) return MockResponse().setResponseCode(404)
        val used = usedCoupons.getOrPut(install(request)) { ConcurrentHashMap.newKeySet() }
        return if (used.add(id)) json(JsonObject()) else MockResponse().setResponseCode(409)
    }

    private fun stampcard(request: RecordedRequest): MockResponse {
        val card = read("api/v1/stampcard/card.json")
        val count = stamps[install(request)].orEmpty().size
        val entries = card.getAsJsonObject("feed").getAsJsonArray("entry")
        val stampImage = entries.first().asJsonObject.getAsJsonObject("image").getAsJsonObject("stamp").deepCopy()
        entries.forEachIndexed { index, element ->
            // The sample's first cell is stamped from the start; each stamp read fills the next. A
            // cell's link (the prize) opens once the cell is stamped.
            if (index in 1..count) element.asJsonObject.getAsJsonObject("image").add("stamp", stampImage.deepCopy())
            if (index > count) element.asJsonObject.remove("urlLink")
        }
        return json(card)
    }

    private fun stamp(request: RecordedRequest): MockResponse {
        val codes = stamps.getOrPut(install(request)) { java.util.concurrent.CopyOnWriteArrayList() }
        val code = request.lastSegment()
        if (code in codes) {
            return json(JsonObject().apply {
                add("feed", JsonObject().apply { add("notice", gson.toJsonTree(listOf("This code has already been used."))) })
            }).setResponseCode(400)
        }
        codes.add(code)
        return json(JsonObject())
    }

    private fun install(request: RecordedRequest) = request.getHeader("X-UDID").orEmpty()

    private fun favoritesOf(request: RecordedRequest) = favorites.getOrPut(install(request)) { ConcurrentHashMap.newKeySet() }

    private fun RecordedRequest.lastSegment() = requestUrl!!.pathSegments.last()

    private fun JsonObject.str(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun JsonObject.list(name: String): List<String> = getAsJsonArray(name)?.map(JsonElement::getAsString).orEmpty()

    private fun json(value: JsonElement) =
        MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(value))

    private fun html(body: String) =
        MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body>$body</body></html>")

    companion object {
        const val PAGE_SIZE = 20
    }
}
