// Stands in for the forms server the app talks to (its own server is not part of this project): a
// small HTTP server on 127.0.0.1 that keeps users, forms, responses and uploaded files in memory and
// answers every call FormApi makes. Users and the API key come from the command line or the
// environment, never from this code.
package unnamed.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.time.Instant
import java.util.Base64
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/** One account that may sign in; plan is the label the app shows under the name. */
data class User(val email: String, val password: String, val name: String, val plan: String = "Free")

/** A refused call: answered with this status and {"error": message}. */
class Refused(val status: Int, message: String) : Exception(message)

class FormsServer(port: Int, users: List<User>, private val key: String?) {
    private class Form(val id: String, val owner: String, val token: String) {
        var title = "Untitled form"
        var description = ""
        var fields = JsonArray(emptyList())
        var published = false
        var settings = JsonObject(emptyMap())
        val responses = mutableListOf<JsonObject>()
    }

    private val users = users.associateBy { it.email.lowercase() }
    /** The key acts for the first user given. */
    private val keyUser = users.firstOrNull()
    private val sessions = HashMap<String, User>()
    private val forms = LinkedHashMap<String, Form>()
    /** Uploaded files by id: the token of the form they were sent to, the name and the bytes. */
    private val files = HashMap<String, Triple<String, String, ByteArray>>()
    private val random = SecureRandom()
    // No executor is set, so every exchange runs on the server's one thread and the maps need no lock.
    private val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/") { exchange -> handle(exchange) }
    }

    val port: Int get() = http.address.port
    val url: String get() = "http://127.0.0.1:$port"

    fun start() = apply { http.start() }

    fun stop() = http.stop(0)

    private fun handle(exchange: HttpExchange) {
        val (status, answer) = try {
            200 to route(exchange)
        } catch (e: Refused) {
            e.status to error(e.message)
        } catch (e: Exception) {
            400 to error(e.message ?: "Bad request")
        }
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(exchange: HttpExchange): JsonObject {
        val method = exchange.requestMethod
        val parts = exchange.requestURI.path.trim('/').split('/')
        val body = exchange.requestBody.use { it.readBytes().decodeToString() }
        fun input() = if (body.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(body).jsonObject
        if (parts.size < 2 || parts[0] != "api") throw Refused(404, "Not found")
        val rest = parts.drop(2)
        return when {
            parts[1] == "auth" && rest == listOf("native-login") && method == "POST" -> login(input())
            parts[1] == "public" && rest.firstOrNull() == "forms" && rest.size >= 2 -> {
                val form = forms.values.firstOrNull { it.token == rest[1] } ?: throw Refused(404, "Form not found")
                when {
                    rest.size == 2 && method == "GET" -> publicView(form)
                    rest.size == 3 && rest[2] == "submit" && method == "POST" -> submit(form, input())
                    rest.size == 3 && rest[2] == "upload" && method == "POST" -> upload(form, input())
                    else -> throw Refused(404, "Not found")
                }
            }
            else -> owner(exchange, parts.drop(1), method, ::input)
        }
    }

    /** Calls that need a session token or the key; each user sees only their own forms. */
    private fun owner(exchange: HttpExchange, path: List<String>, method: String, input: () -> JsonObject): JsonObject {
        val bearer = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        val byKey = !key.isNullOrBlank() && exchange.requestHeaders.getFirst("X-Forms-Key") == key
        val user = bearer?.let { sessions[it] } ?: keyUser?.takeIf { byKey } ?: throw Refused(401, "Sign in first")
        if (path == listOf("me") && method == "GET") return profile(user)
        if (path.firstOrNull() != "forms") throw Refused(404, "Not found")
        if (path.size == 1) {
            return when (method) {
                "GET" -> buildJsonObject {
                    put("forms", JsonArray(forms.values.filter { it.owner == user.email }.map(::formJson)))
                }
                "POST" -> Form(newId(8), user.email, newId(12)).also { form ->
                    input()["title"]?.text()?.takeIf { it.isNotBlank() }?.let { form.title = it }
                    forms[form.id] = form
                }.let(::formJson)
                else -> throw Refused(405, "Method not allowed")
            }
        }
        val form = forms[path[1]]?.takeIf { it.owner == user.email } ?: throw Refused(404, "Form not found")
        return when {
            path.size == 2 && method == "GET" -> formJson(form)
            path.size == 2 && method == "PUT" -> {
                val changes = input()
                changes["title"]?.text()?.let { form.title = it }
                changes["description"]?.text()?.let { form.description = it }
                (changes["fields"] as? JsonArray)?.let { form.fields = it }
                changes["published"]?.let { form.published = (it as? JsonPrimitive)?.booleanOrNull ?: false }
                (changes["settings"] as? JsonObject)?.let { form.settings = it }
                formJson(form)
            }
            path.size == 2 && method == "DELETE" -> {
                forms.remove(form.id)
                buildJsonObject { put("ok", true) }
            }
            path.size == 3 && path[2] == "responses" && method == "GET" -> buildJsonObject { put("responses", JsonArray(form.responses)) }
            else -> throw Refused(404, "Not found")
        }
    }

    private fun login(body: JsonObject): JsonObject {
        val user = users[body["email"]?.text().orEmpty().trim().lowercase()]
        if (user == null || user.password != body["password"]?.text()) throw Refused(401, "Wrong email or password")
        val token = newId(24)
        sessions[token] = user
        return JsonObject(mapOf("token" to JsonPrimitive(token)) + profile(user))
    }

    private fun profile(user: User) = buildJsonObject {
        put("user", buildJsonObject { put("name", user.name); put("email", user.email) })
        put("plan_label", user.plan)
    }

    private fun formJson(form: Form) = buildJsonObject {
        put("id", form.id)
        put("title", form.title)
        put("description", form.description)
        put("fields", form.fields)
        put("published", form.published)
        put("token", form.token)
        put("response_count", form.responses.size)
        put("settings", form.settings)
    }

    /** What a respondent sees: the form without its answer key, or why it is closed. */
    private fun publicView(form: Form) = if (!form.published) {
        buildJsonObject { put("closed", true); put("title", form.title); put("reason", CLOSED) }
    } else {
        buildJsonObject {
            put("title", form.title)
            put("description", form.description)
            put("fields", JsonArray(form.fields.map { JsonObject(it.jsonObject - "answer") }))
            put("settings", form.settings)
        }
    }

    private fun submit(form: Form, body: JsonObject): JsonObject {
        if (!form.published) throw Refused(403, CLOSED)
        val answers = body["answers"] as? JsonObject ?: JsonObject(emptyMap())
        val fields = form.fields.map { it.jsonObject }.filter { it["type"]?.text() != "section" }
        fields.filter { shown(it, answers) }.forEach { check(form, it, answers[it["id"]?.text()]) }
        // A filled honeypot marks a robot: it is told all went well and nothing is kept.
        if (body["hp"]?.text().orEmpty().isNotEmpty()) return buildJsonObject { put("ok", true) }
        form.responses += buildJsonObject {
            put("at", Instant.now().toString())
            put("answers", answers)
            body["email"]?.text()?.takeIf { it.isNotBlank() }?.let { put("email", it) }
        }
        return buildJsonObject {
            put("ok", true)
            if ((form.settings["quiz"] as? JsonPrimitive)?.booleanOrNull == true) {
                var score = 0.0
                var max = 0.0
                for (field in fields) {
                    val key = field["answer"]?.takeIf { !blank(it) } ?: continue
                    val points = field["points"]?.text()?.toDoubleOrNull() ?: 1.0
                    max += points
                    if (matches(key, answers[field["id"]?.text()])) score += points
                }
                put("score", number(score))
                put("max_score", number(max))
            }
        }
    }

    /** A field whose "logic" (when, op eq or neq, value) does not hold for these answers is hidden, so not checked. */
    private fun shown(field: JsonObject, answers: JsonObject): Boolean {
        val logic = field["logic"] as? JsonObject ?: return true
        val source = logic["when"]?.text().orEmpty()
        if (source.isBlank()) return true
        val value = logic["value"]?.text().orEmpty()
        val matches = when (val answer = answers[source]) {
            is JsonArray -> answer.any { it.text() == value }
            null -> false
            else -> answer.text() == value
        }
        return if (logic["op"]?.text() == "neq") !matches else matches
    }

    /** Refuses a missing required answer, a file not uploaded to this form and an answer outside the field's "validation" keys. */
    private fun check(form: Form, field: JsonObject, answer: JsonElement?) {
        val label = field["label"]?.text()?.takeIf { it.isNotBlank() } ?: "This question"
        if (answer == null || blank(answer)) {
            if ((field["required"] as? JsonPrimitive)?.booleanOrNull == true) throw Refused(400, "\"$label\" is required")
            return
        }
        if (field["type"]?.text() == "file") {
            val id = (answer as? JsonObject)?.get("id")?.text()
            if (files[id]?.first != form.token) throw Refused(400, "\"$label\": upload the file again")
            return
        }
        val rules = field["validation"] as? JsonObject ?: return
        fun rule(name: String) = rules[name]?.text()?.toDoubleOrNull()
        val text = (answer as? JsonPrimitive)?.text() ?: return
        if (field["type"]?.text() == "number") {
            val value = text.trim().toDoubleOrNull() ?: throw Refused(400, "\"$label\" must be a number")
            rule("min")?.let { if (value < it) throw Refused(400, "\"$label\" must be at least ${number(it)}") }
            rule("max")?.let { if (value > it) throw Refused(400, "\"$label\" must be at most ${number(it)}") }
            return
        }
        rule("minLen")?.let { if (text.length < it) throw Refused(400, "\"$label\" needs at least ${number(it)} characters") }
        rule("maxLen")?.let { if (text.length > it) throw Refused(400, "\"$label\" allows at most ${number(it)} characters") }
        val pattern = rules["pattern"]?.text().orEmpty()
        if (pattern.isNotEmpty() && !Regex(pattern).matches(text)) {
            throw Refused(400, rules["patternMsg"]?.text()?.takeIf { it.isNotBlank() } ?: "\"$label\" is not in the expected format")
        }
    }

    /** Text, number and choice answers compare as trimmed text; a checkbox key is a list, compared as a set. */
    private fun matches(key: JsonElement, answer: JsonElement?): Boolean = when {
        answer == null -> false
        key is JsonArray -> answer is JsonArray && key.map { it.text().trim() }.toSet() == answer.map { it.text().trim() }.toSet()
        else -> answer is JsonPrimitive && key.text().trim() == answer.text().trim()
    }

    private fun upload(form: Form, body: JsonObject): JsonObject {
        if (!form.published) throw Refused(403, CLOSED)
        val name = body["name"]?.text()?.takeIf { it.isNotBlank() } ?: "file"
        val bytes = Base64.getDecoder().decode(body["data"]?.text().orEmpty())
        if (bytes.size > 10 * 1024 * 1024) throw Refused(413, "File too large (max 10 MB)")
        val id = newId(16)
        files[id] = Triple(form.token, name, bytes)
        return buildJsonObject { put("id", id); put("name", name) }
    }

    private fun blank(value: JsonElement) = when (value) {
        is JsonArray -> value.isEmpty()
        is JsonObject -> value.isEmpty()
        else -> value == JsonNull || value.text().isBlank()
    }

    private fun JsonElement.text(): String = (this as? JsonPrimitive)?.contentOrNull ?: toString()

    private fun number(value: Double): JsonPrimitive = if (value % 1.0 == 0.0) JsonPrimitive(value.toLong()) else JsonPrimitive(value)

    private fun error(message: String?) = buildJsonObject { put("error", message ?: "Error") }

    private fun newId(length: Int) = (1..length).map { ALPHABET[random.nextInt(ALPHABET.length)] }.joinToString("")

    private companion object {
        const val ALPHABET = "abcdefghijkmnpqrstuvwxyz23456789"
        const val CLOSED = "This form is not accepting responses."
    }
}

/**
 * Starts the server: `PORT [--user email:password:Name[:Plan]]... [--key KEY]` (port 0 picks a free
 * one; the key acts for the first user).
 * FORMS_USERS (entries like the --user ones, separated by commas) and FORMS_KEY add to the arguments.
 */
fun main(args: Array<String>) {
    var port = 8080
    var key = System.getenv("FORMS_KEY")
    val entries = System.getenv("FORMS_USERS").orEmpty().split(',').filter { it.isNotBlank() }.toMutableList()
    var i = 0
    while (i < args.size) {
        when (args[i]) {
            "--user" -> entries += args[++i]
            "--key" -> key = args[++i]
            else -> port = args[i].toInt()
        }
        i++
    }
    val users = entries.map { entry ->
        val part = entry.trim().split(':', limit = 4)
        require(part.size >= 2) { "A user is email:password[:Name[:Plan]], not $entry" }
        User(part[0], part[1], part.getOrNull(2) ?: part[0], part.getOrNull(3) ?: "Free")
    }
    val server = FormsServer(port, users, key).start()
    println("Forms server stand-in at ${server.url} (${users.size} users${if (key.isNullOrBlank()) "" else ", key set"})")
}
