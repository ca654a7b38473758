// Shared small pieces of the respondent screen: the upload button's label.
package unnamed

object Shared {
    /** The file question's button label. */
    @JvmField val uploadButtonLabel: ComposableContent = ComposableContent(-1371503690, false, PartContent("Upload file", null))
}
