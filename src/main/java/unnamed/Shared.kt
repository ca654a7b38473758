// Shared small pieces of the respondent screen: the equality the compiled code compares remembered
// values with, and the upload button's label.
package unnamed

object Shared {
    @JvmStatic fun isEqual(a: Any?, b: Any?): Boolean = a == b

    /** The file question's button label. */
    @JvmField val uploadButtonLabel: ComposableContent = ComposableContent(-1371503690, false, PartContent("Upload file", null))
}
