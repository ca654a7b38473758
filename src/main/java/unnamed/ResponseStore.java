package unnamed;

/**
 * Declares no members of its own and only names the ir type.
 */
public interface ResponseStore extends ir {
}
