package unnamed;

public abstract class MotionSpecs {
	public static final bl fastSpring;
	public static final bl slowSpring;
	public static final bl standardSpring;

	static {
		// This first spec is built and discarded. Only the three assigned springs can be reached.
		w8 unusedBody = w8.r;
		new bl(1519764251, false, unusedBody);
		w8 standardBody = w8.s;
		standardSpring = new bl(836907051, false, standardBody);
		w8 fastBody = w8.t;
		fastSpring = new bl(-297736342, false, fastBody);
		w8 slowBody = w8.u;
		slowSpring = new bl(1545895435, false, slowBody);
	}
}
