package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * The answers as the server takes them, by field id. The respondent screen stores a String, an Int,
 * a List<String> or a grid's row-to-column Map in [answers], whatever its declared type; each is
 * sent as its own JSON kind. An uploaded file goes as {"id","name"}, and the free text in
 * [otherAnswers], when not blank, goes under "other".
 */
fun buildPayload(answers: StateMap<String, String>, uploads: StateMap<String, Pair<Any?, Any?>>, otherAnswers: MutableValue<String>): JsonObject {
    // Read through Map<String, Any?> so that no value is cast to the declared String.
    val stored: Map<String, Any?> = answers
    val payload = LinkedHashMap<String, JsonElement>()
    stored.forEach { (id, value) -> payload[id] = toJson(value) }
    uploads.forEach { (id, file) -> payload[id] = JsonObject(mapOf("id" to toJson(file.id), "name" to toJson(file.label))) }
    val other = otherAnswers.value
    if (other.isNotBlank()) {
        payload["other"] = JsonPrimitive(other)
    }
    return JsonObject(payload)
}

private fun toJson(value: Any?): JsonElement =
    when (value) {
        null -> JsonNull
        is JsonElement -> value
        is Number -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Iterable<*> -> JsonArray(value.map { toJson(it) })
        is Map<*, *> -> JsonObject(value.entries.associate { (key, item) -> key.toString() to toJson(item) })
        else -> JsonPrimitive(value.toString())
    }

/** The element as a primitive; an array or object throws, as a malformed answer should. */
fun asPrimitive(element: JsonElement): JsonPrimitive = element.jsonPrimitive

/** The primitive's text without quotes: "a" gives a, 3 gives 3. */
fun JsonPrimitive.text(): String = content

/** 12 and "12" give 12; decimals, other text and null give null. */
fun intValueOrNull(primitive: JsonPrimitive): Int? = primitive.intOrNull
