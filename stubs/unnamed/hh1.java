// Stand-in: Kotlin's Unit under its short name.
package unnamed;

public final class hh1 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;
}
