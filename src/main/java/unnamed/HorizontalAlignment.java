package unnamed;

public interface HorizontalAlignment {

	/**
	 * Returns the content's x offset inside the box. Implementations read the box width from the
	 * upper 32 bits of boxWidth.
	 */
	int align(o60 density, long boxWidth, int contentWidth, oa0 layoutDirection);
}
