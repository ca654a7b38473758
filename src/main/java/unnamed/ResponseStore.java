package unnamed;

/**
 * Declares no members of its own and only names the ResponseStoreBase type.
 */
public interface ResponseStore extends ResponseStoreBase {
}
