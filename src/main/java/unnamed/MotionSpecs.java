/*
 * Builds shared spring specifications once, when the class first initialises. Each one wraps a
 * body from IndexedBody in a ComposableContent with its own fixed integer key and a false flag.
 * Only the standard, fast and slow variants are stored in fields.
 */
package unnamed;

public abstract class MotionSpecs {
	public static final ComposableContent fastSpring;
	public static final ComposableContent slowSpring;
	public static final ComposableContent standardSpring;

	static {
		IndexedBody unusedBody = IndexedBody.unusedSpring;
		new ComposableContent(1519764251, false, unusedBody);
		IndexedBody standardBody = IndexedBody.standardSpring;
		standardSpring = new ComposableContent(836907051, false, standardBody);
		IndexedBody fastBody = IndexedBody.fastSpring;
		fastSpring = new ComposableContent(-297736342, false, fastBody);
		IndexedBody slowBody = IndexedBody.slowSpring;
		slowSpring = new ComposableContent(1545895435, false, slowBody);
	}
}
