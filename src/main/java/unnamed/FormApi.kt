/*
 * Talks to a forms backend over HTTP for login, form listing, reading, creation and update,
 * response listing, and loading and submitting public forms. Every call builds its request through
 * request, which adds an optional key header, adds a bearer header once login has stored a token,
 * and throws ApiException on any non-2xx status. Each reply is parsed as a JsonElement tree into
 * model types, with absent values replaced by defaults. parseField keeps keys outside FORM_KEYS in
 * extra, and updateForm writes them back, so unknown field properties survive a read-then-update
 * cycle.
 */
package unnamed

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

object FormApi {
    /**
     * Set only by login and never cleared here; while it is null, request sends no Authorization
     * header.
     */
    private var token: String? = null

    suspend fun login(email: String, password: String): UserProfile {
        val payload = buildJsonObject {
            put("email", email)
            put("password", password)
        }.toString()
        val raw = request("POST", "/api/auth/native-login", payload)
        val authObject = Json.parseToJsonElement(raw).jsonObject
        // getValue throws when "token" is absent, so such a reply fails login before any token is
        // stored.
        val value = authObject.getValue("token").jsonPrimitive.content
        token = value
        val userElement = authObject["user"]
        val user = userElement?.jsonObject
        // Falls back to the login email when "user" or its "name" is missing.
        val name = user?.get("name")?.jsonPrimitive?.content ?: email
        val emailAddress = authObject["user"]?.jsonObject?.get("email")?.jsonPrimitive?.content ?: email
        // Read from the top level of the reply, not from "user"; it becomes empty when absent.
        val planLabel = authObject["plan_label"]?.jsonPrimitive?.content.orEmpty()
        return UserProfile(value, name, emailAddress, planLabel)
    }

    suspend fun getMe(): JsonObject {
        val raw = request("GET", "/api/me", null)
        return Json.parseToJsonElement(raw).jsonObject
    }

    suspend fun getPublicForm(id: String): PublicForm {
        val raw = request("GET", "/api/public/forms/$id", null)
        val root = Json.parseToJsonElement(raw).jsonObject
        // The form counts as closed only when "closed" parses as boolean true; an absent or
        // non-boolean value means open.
        val closed = root["closed"]?.jsonPrimitive?.booleanOrNull == true
        if (closed) {
            // A closed form returns only its title and reason, and any fields or settings in the
            // reply are ignored.
            return PublicForm(
                title = root["title"]?.jsonPrimitive?.content.orEmpty(),
                description = "",
                fields = emptyList(),
                settings = JsonObject(emptyMap()),
                closed = true,
                closedReason = root["reason"]?.jsonPrimitive?.content.orEmpty()
            )
        }
        val fields = root["fields"]?.jsonArray?.map { parseField(it.jsonObject) } ?: emptyList()
        return PublicForm(
            title = root["title"]?.jsonPrimitive?.content.orEmpty(),
            description = root["description"]?.jsonPrimitive?.content.orEmpty(),
            fields = fields,
            settings = root["settings"]?.jsonObject ?: JsonObject(emptyMap()),
            closed = false,
            closedReason = ""
        )
    }

    suspend fun listForms(): List<FormSummary> {
        val json = request("GET", "/api/forms", null)
        val data = Json.parseToJsonElement(json).jsonObject
        // The !! throws when "forms" is missing, and each entry must carry an "id"; title,
        // published and count fall back to defaults.
        return data["forms"]!!.jsonArray.map {
            val obj = it.jsonObject
            FormSummary(
                id = obj["id"]!!.jsonPrimitive.content,
                title = obj["title"]?.jsonPrimitive?.content ?: "Untitled form",
                published = obj["published"]?.jsonPrimitive?.booleanOrNull ?: false,
                responseCount = obj["response_count"]?.jsonPrimitive?.intOrNull ?: 0
            )
        }
    }

    suspend fun getForm(id: String): FormDetails {
        val json = request("GET", "/api/forms/$id", null)
        return parseForm(Json.parseToJsonElement(json).jsonObject)
    }

    suspend fun createForm(title: String): FormDetails {
        val payload = buildJsonObject { put("title", title) }.toString()
        val json = request("POST", "/api/forms", payload)
        return parseForm(Json.parseToJsonElement(json).jsonObject)
    }

    suspend fun updateForm(
        id: String,
        title: String,
        description: String,
        fields: List<FormField>,
        published: Boolean? = null,
        settings: JsonObject? = null
    ): FormDetails {
        // Core properties come from writeFieldFields, then extras are added only if they are not
        // core keys, so an extra can never overwrite id, type, label, required or options.
        val fieldArray =
            fields.map {
                buildJsonObject {
                    writeFieldFields(it)
                    it.extra.forEach { (key, value) -> if (key !in FORM_KEYS) put(key, value) }
                }
            }
        val payload =
            buildJsonObject {
                put("title", title)
                put("description", description)
                put("fields", JsonArray(fieldArray))
                // Null published or settings leave the key out of the payload entirely rather than
                // sending a JSON null.
                if (published != null) {
                    put("published", published)
                }
                if (settings != null) {
                    put("settings", settings)
                }
            }.toString()
        val json = request("PUT", "/api/forms/$id", payload)
        return parseForm(Json.parseToJsonElement(json).jsonObject)
    }

    suspend fun listResponses(id: String): List<FormResponse> {
        val json = request("GET", "/api/forms/$id/responses", null)
        val root = Json.parseToJsonElement(json).jsonObject
        // Each answer is flattened to text: ["a","b"] becomes "a, b", {"x":1,"y":"z"} becomes "x:
        // 1; y: z", and a primitive gives its content. Array items must be primitives, or
        // jsonPrimitive throws.
        return root["responses"]!!.jsonArray.map { response ->
            val obj = response.jsonObject
            FormResponse(
                at = obj["at"]?.jsonPrimitive?.content.orEmpty(),
                answers =
                    (obj["answers"]?.jsonObject ?: JsonObject(emptyMap())).mapValues { entry ->
                        when (val value = entry.value) {
                            is JsonArray -> value.joinToString(", ") { item -> item.jsonPrimitive.content }
                            is JsonObject -> value.entries.joinToString("; ") { (key, itemValue) ->
                                "$key: ${(itemValue as? JsonPrimitive)?.content ?: itemValue.toString()}"
                            }
                            is JsonPrimitive -> value.content
                            else -> value.toString()
                        }
                    }
            )
        }
    }

    suspend fun submitResponse(formId: String, answers: JsonObject, email: String): JsonObject {
        val payload =
            buildJsonObject {
                put("answers", answers)
                // "hp" is always sent as an empty string.
                put("hp", "")
                put("email", email)
            }.toString()
        val raw = request("POST", "/api/public/forms/$formId/submit", payload)
        return Json.parseToJsonElement(raw).jsonObject
    }

    /**
     * Runs on the IO dispatcher because the connection blocks; any status outside 200..299 throws
     * ApiException with the code and response body, or the status line's reason when there is no body.
     */
    suspend fun request(method: String, path: String, body: String?): String = withContext(Dispatchers.IO) {
        // Drops one trailing slash so that joining it with a path that starts with "/" yields a
        // single slash.
        val base =
            if (FormsMobileConfig.API_BASE_URL.endsWith("/")) {
                FormsMobileConfig.API_BASE_URL.dropLast(1)
            } else {
                FormsMobileConfig.API_BASE_URL
            }

        val connection = URL(base + path).openConnection() as HttpURLConnection
        connection.requestMethod = method
        // Connect timeout 15 s, read timeout 25 s; either one expiring throws from the connection
        // calls below.
        connection.connectTimeout = 15000
        connection.readTimeout = 25000
        connection.setRequestProperty("Content-Type", "application/json")
        // The key header is sent only when the configured value is non-blank.
        FormsMobileConfig.BEARER_TOKEN.takeIf { it.isNotBlank() }?.let { key ->
            connection.setRequestProperty("X-Forms-Key", key)
        }
        token?.let { authToken ->
            connection.setRequestProperty("Authorization", "Bearer $authToken")
        }
        // doOutput must be set before the output stream is opened; a null body sends no payload.
        if (body != null) {
            connection.doOutput = true
            connection.outputStream.use { stream -> stream.write(body.toByteArray()) }
        }
        // Reading responseCode completes the exchange and gives the status used to pick the
        // stream.
        val code = connection.responseCode
        val stream = if (code in 200..299) connection.inputStream else connection.errorStream
        // errorStream can be null, for example when there is no body, so the status line's reason,
        // or an empty string, is used instead.
        val text = stream?.bufferedReader()?.use { it.readText() } ?: connection.responseMessage.orEmpty()
        if (code !in 200..299) {
            throw ApiException(code, text)
        }
        text
    }

    /**
     * The !! requires "id"; every other property falls back, such as "Untitled form" for the title
     * and 0 for response_count.
     */
    private fun parseForm(root: JsonObject): FormDetails =
        FormDetails(
            id = root["id"]!!.jsonPrimitive.content,
            title = root["title"]?.jsonPrimitive?.content ?: "Untitled form",
            description = root["description"]?.jsonPrimitive?.content.orEmpty(),
            fields = root["fields"]?.jsonArray?.map { parseField(it.jsonObject) } ?: emptyList(),
            published = root["published"]?.jsonPrimitive?.booleanOrNull ?: false,
            token = root["token"]?.jsonPrimitive?.content.orEmpty(),
            responseCount = root["response_count"]?.jsonPrimitive?.intOrNull ?: 0,
            settings = root["settings"]?.jsonObject ?: JsonObject(emptyMap())
        )

    /**
     * Missing values default to an empty id and label, type "short_text", not required and no
     * options; all remaining keys go into extra.
     */
    private fun parseField(obj: JsonObject): FormField =
        FormField(
            id = obj["id"]?.jsonPrimitive?.content ?: "",
            type = obj["type"]?.jsonPrimitive?.content ?: "short_text",
            label = obj["label"]?.jsonPrimitive?.content ?: "",
            required = obj["required"]?.jsonPrimitive?.booleanOrNull ?: false,
            options = obj["options"]?.jsonArray?.map { it.jsonPrimitive.content } ?: emptyList(),
            extra = obj.filterKeys { key -> key !in FORM_KEYS }
        )

    /**
     * Keys mapped to FormField's named properties, shared by parseField when splitting out extra
     * and by updateForm when filtering it.
     */
    private val FORM_KEYS = setOf("id", "type", "label", "required", "options")
}
