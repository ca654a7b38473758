// Stand-in: the short name of ActionCallback; callback objects are made as this type.
package unnamed;

public interface s10 extends ActionCallback {
}
