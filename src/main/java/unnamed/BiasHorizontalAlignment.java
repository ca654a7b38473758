/*
 * Computes where content of a given width starts inside a box of a given width, moving it by a
 * bias and keeping it within the box. Equality, hashing and the text form all depend only on the
 * bias, and the text always reports a margin of 0.
 */
package unnamed;

import kotlin.ranges.RangesKt;

public final class BiasHorizontalAlignment implements HorizontalAlignment {
	public final BiasAlignment.Horizontal bias;

	public BiasHorizontalAlignment(BiasAlignment.Horizontal bias) {
		this.bias = bias;
	}

	@Override
	public final int align(Density density, long j, int i, LayoutDirection layoutDirection) {
		// the box width is packed in the upper 32 bits
		int i2 = (int) (j >> 32);
		// If the content is at least as wide as the box, the bias is ignored and the content is
		// centred, so the offset is zero or negative: box 100 and content 120 give round(-20 / 2)
		// = -10. Otherwise the bias result is clamped to 0..box-content: box 100 and content 40
		// keep the offset within 0..60.
		return i >= i2 ? Math.round((1.0f + (layoutDirection == LayoutDirection.Ltr ? 0.0f : -0.0f)) * ((i2 - i) / 2.0f)) : RangesKt.coerceIn(this.bias.align(i, i2, layoutDirection), 0, i2 - i);
	}

	@Override
	public final boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof BiasHorizontalAlignment)) {
			return false;
		}
		BiasHorizontalAlignment biasHorizontalAlignment = (BiasHorizontalAlignment) obj;
		return this.bias.equals(biasHorizontalAlignment.bias);
	}

	@Override
	public final int hashCode() {
		// The hash is built only from the bias's float value, since equality is decided by the
		// bias alone.
		return Integer.hashCode(0) + (Float.hashCode(this.bias.bias) * 31);
	}

	@Override
	public final String toString() {
		return "Horizontal(alignment=" + this.bias + ", margin=0)";
	}
}
