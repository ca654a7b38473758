package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Where the forms server is and the key it may take, read at run time from the system property or
 * the environment variable of the same name.
 */
object FormsMobileConfig {
    val API_BASE_URL: String
        get() = setting("FORMS_API_BASE_URL", "http://127.0.0.1:8080")

    val BEARER_TOKEN: String
        get() = setting("FORMS_KEY", "")

    private fun setting(name: String, default: String): String =
        System.getProperty(name) ?: System.getenv(name) ?: default
}

/** The signed-in user: the session token, the name and address, and the plan's label. */
data class UserProfile(val token: String, val name: String, val email: String, val planLabel: String)

/** A form as a respondent sees it through its public link. */
data class PublicForm(
    val title: String,
    val description: String,
    val fields: List<FormField>,
    val settings: JsonObject,
    val closed: Boolean,
    val closedReason: String
)

/** One row of the owner's list of forms. */
data class FormSummary(val id: String, val title: String, val published: Boolean, val responseCount: Int)

/** A whole form as its owner edits it. */
data class FormDetails(
    val id: String,
    val title: String,
    val description: String,
    val fields: List<FormField>,
    val published: Boolean,
    val token: String,
    val responseCount: Int,
    val settings: JsonObject
)

/**
 * One question of a form. Its text is the title (FormApi calls it label, the editor name) and every
 * key the server sends beyond the typed ones is kept in properties (FormApi's extra).
 */
data class QuestionDraft(
    @JvmField val id: String,
    @JvmField val type: String,
    @JvmField val title: String,
    @JvmField val required: Boolean,
    @JvmField val options: List<String>,
    @JvmField val properties: Map<String, JsonElement>
) {
    val label: String get() = title
    val name: String get() = title
    val extra: Map<String, JsonElement> get() = properties
}

typealias FormField = QuestionDraft

/** Builds a field under FormApi's names for the title and the extra keys. */
fun FormField(id: String, type: String, label: String, required: Boolean, options: Iterable<String>, extra: Map<String, JsonElement>): FormField =
    QuestionDraft(id, type, label, required, options.toList(), extra)

/** One submitted response: when it came and each answer as display text, by field id. */
data class FormResponse(@JvmField val at: String, @JvmField val answers: Map<String, String>)

/** A call the server refused: its status code and body; the message is the server's own. */
class ApiException(val code: Int, val body: String) : Exception(serverMessage(body))

private fun serverMessage(body: String): String =
    runCatching { Json.parseToJsonElement(body).jsonObject["error"]?.jsonPrimitive?.content }.getOrNull() ?: body

/** Writes the typed keys of a field, the ones FormApi reads back into the field's own properties. */
fun JsonObjectBuilder.writeFieldFields(field: FormField) {
    put("id", field.id)
    put("type", field.type)
    put("label", field.label)
    put("required", field.required)
    put("options", JsonArray(field.options.map { JsonPrimitive(it) }))
}

/** Sends one picked file for the form with this public token; the server answers its id and name. */
suspend fun FormApi.uploadFile(formToken: String, name: String, bytes: ByteArray): JsonObject {
    val payload = buildJsonObject {
        put("name", name)
        put("data", java.util.Base64.getEncoder().encodeToString(bytes))
    }.toString()
    return Json.parseToJsonElement(request("POST", "/api/public/forms/$formToken/upload", payload)).jsonObject
}

/** The forms API under the name the editor gives it. */
object FormsApi {
    @JvmField val instance = FormApi
}

/** Saves the whole form and hands back what the editor keeps of the answer: its token and published state. */
suspend fun FormApi.save(
    id: String, title: String, description: String?, fields: List<FormField>, published: Boolean?, settings: JsonObject?
): Pair<String, Boolean> {
    val saved = updateForm(id, title, description.orEmpty(), fields, published, settings)
    return saved.token to saved.published
}
