/*
 * Performs a form screen's network actions, reporting results through the state holders passed in.
 * upload reads a content URI's display name and bytes, sends them with FormApi.uploadFile and
 * stores the returned id and name under uploadKey. submit builds the payload, posts it and sets
 * either the confirmation text or an error message. Apart from cancellation, failures are caught
 * and written to errorState. isSubmitting is cleared only when submission fails.
 */
package unnamed

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import unnamed.asBoolean as isTrue
import unnamed.asString as textOf

class FileUploadAction {

    /** Uploads one picked file; fills [resultMap] with a [Pair] on success. */
    suspend fun upload(
        context: Context,
        uri: Uri,
        fileName: String,
        resultMap: StateMap<String, Pair<Any?, Any?>>,
        uploadKey: String,
        errorState: MutableValue<String?>
    ) {
        // Stays "file" when the query returns null, DISPLAY_NAME is absent or the cursor is empty.
        var displayName = "file"
        try {
            context.contentResolver.query(uri, null, null, null, null)?.use { it: Cursor ->
                val nameIdx = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                // getColumnIndex gives -1 for a missing column, and moveToFirst is false on an
                // empty cursor.
                if (nameIdx >= 0 && it.moveToFirst()) {
                    displayName = it.getString(nameIdx) ?: "file"
                }
            }
            // A null stream becomes an empty array, so a zero-byte file is uploaded.
            val fileBytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() } ?: ByteArray(0)
            // The whole file is already in memory when this is checked; exactly 10485760 bytes
            // still passes.
            if (fileBytes.size > 10485760) {
                throw Exception("File too large (max 10 MB)")
            }
            val uploadName = displayName
            // Only the network call moves to the IO dispatcher; the query and the read run in the
            // caller's context.
            val responseJson = withContext(Dispatchers.IO) {
                FormApi.uploadFile(fileName, uploadName, fileBytes)
            }
            // A response without "id" throws here, and the catch below shows that exception's
            // message.
            val fileId = asPrimitive(responseJson["id"]!!).text()
            val name = responseJson["name"]?.let { asPrimitive(it).text() } ?: displayName
            resultMap[uploadKey] = Pair(fileId, name)
        } catch (e: Throwable) {
            // Cancellation is rethrown so it propagates instead of being shown as an error.
            if (e is CancellationException) throw e
            val msg = e.message ?: "Upload failed"
            errorState.value = msg
        }
    }

    /** Submits the filled form and shows either the confirmation text or an error. */
    suspend fun submit(
        formId: String,
        form: JsonObject,
        answers: StateMap<String, String>,
        uploads: StateMap<String, Pair<Any?, Any?>>,
        otherAnswers: MutableValue<String>,
        emailState: MutableValue<String>,
        confirmationState: MutableValue<String?>,
        errorState: MutableValue<String?>,
        isSubmitting: MutableValue<Boolean>
    ) {
        // Kept outside the try so the result handling below runs after the call.
        var caught: Throwable? = null
        var raw: JsonObject? = null
        try {
            val submitPayload = buildPayload(answers, uploads, otherAnswers)
            // The email is sent only when the form's collectEmail is true; otherwise it is an
            // empty string.
            val email = if (isTrue(form["collectEmail"])) emailState.value.trim() else ""
            raw = FormApi.submitResponse(formId, submitPayload, email)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            caught = e
        }
        if (raw != null) {
            var confirmMsg = textOf(form["confirmMsg"])
            if (confirmMsg.isBlank()) confirmMsg = "Your response has been recorded."
            // The score line is added only when max_score reads as an int, e.g. score 7 and
            // max_score 10 give "You scored 7 / 10".
            val maxScore = raw["max_score"]?.let { intValueOrNull(asPrimitive(it)) }
            if (maxScore != null) {
                val score = raw["score"]
                val scoreValue = score?.let { asPrimitive(it).text() }
                confirmMsg += "\n\nYou scored $scoreValue / $maxScore"
            }
            confirmationState.value = confirmMsg
        }
        // An ApiException's own message is shown; any other failure gets the generic text.
        caught?.let { t: Throwable ->
            val msg = when (t) {
                is ApiException -> t.message ?: "Couldn't submit. Try again."
                else -> "Couldn't submit. Try again."
            }
            errorState.value = msg
            isSubmitting.value = false
        }
    }
}
