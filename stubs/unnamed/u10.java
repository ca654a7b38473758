// Stand-in: the short name of ValueCallback; callback objects are made as this type.
package unnamed;

public interface u10 extends ValueCallback {
}
