/*
 * Gives a horizontal offset for content placed in a box, with layout direction passed in.
 */
package unnamed;

public interface HorizontalAlignment {

	int align(Density density, long boxWidth, int contentWidth, LayoutDirection layoutDirection);
}
