/*
 * Animates and draws press ripples held in A. addRipple ends each ripple already stored, stores a
 * new RippleAnimation for the press, launches its AnimateRipple coroutine on the node's scope and
 * requests a redraw. removeRipple ends a single ripple, and t0 empties A. Ending a ripple means
 * setting its k state to TRUE and sending Unit on its channel i. drawRipples paints one circle per
 * stored ripple from its current animated values, and fills in a missing radius or center from the
 * canvas on the first draw.
 */
package unnamed;

import androidx.collection.MutableScatterMap;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Keeps one ripple per interaction in A. Every draw walks all of them.
 */
public final class CommonRippleNode extends RippleNode {

	/**
	 * Within this class only addRipple writes to it and only t0 clears it; removeRipple reads it
	 * but leaves the entry in place.
	 */
	public final MutableScatterMap<PressInteraction, RippleAnimation> A;

	public CommonRippleNode(InteractionSource interactionSource, boolean bounded, float radius, ColorProducer color, RippleAlpha rippleAlpha) {
		super(interactionSource, bounded, radius, color, rippleAlpha);
		this.A = new MutableScatterMap<>();
	}

	@Override
	public final void addRipple(PressInteraction interaction, long size, float targetRadius) {
		// Walks A's backing arrays directly. Each metadata long covers 8 slots, one byte per slot,
		// and a byte below 128 marks a filled slot whose value sits at groupIndex * 8 + slot. For
		// example, group 2, slot 3 reads values[19].
		Object[] values = this.A.values;
		long[] metadata = this.A.metadata;
		int lastIndex = metadata.length - 2;
		if (lastIndex >= 0) {
			int groupIndex = 0;
			while (true) {
				long group = metadata[groupIndex];
				// A group with no filled slot fails this test and is skipped as a whole.
				if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
					// Before the last group the difference is negative, its complement is
					// non-negative and the shift gives 0, so 8 slots are scanned. On the last
					// group ~0 is -1 and -1 >>> 31 is 1, so only 7 slots are scanned and the walk
					// ends after them.
					int slotCount = 8 - (~(groupIndex - lastIndex) >>> 31);
					for (int slot = 0; slot < slotCount; slot++) {
						if ((0xffL & group) < 128L) {
							int entry = (groupIndex << 3) + slot;
							RippleAnimation animation = (RippleAnimation)values[entry];
							animation.k.setValue(Boolean.TRUE);
							// Signal the running animation to finish
							BufferedChannel channel = animation.i;
							Object sent;
							// The send is retried while trySend returns TRY_AGAIN.
							do {
								sent = channel.trySend(channel.ticket(), Unit.INSTANCE);
							} while (sent != BufferedChannel.SENT && sent != BufferedChannel.CLOSED && sent == BufferedChannel.TRY_AGAIN);
						}
						group >>= 8;
					}
					if (slotCount != 8) {
						break;
					}
				}
				if (groupIndex == lastIndex) {
					break;
				}
				groupIndex++;
			}
		}

		boolean bounded = this.r;
		Offset origin;
		// Only a bounded ripple starts at the press position. An unbounded one gets null, and the draw
		// later puts it at the canvas center.
		if (bounded) {
			origin = new Offset(interaction.pressPosition);
		} else {
			origin = null;
		}

		//Create the ripple
		RippleAnimation ripple = new RippleAnimation(origin, targetRadius, bounded);
		// set replaces any ripple already stored under the same interaction.
		this.A.set(interaction, ripple);

		//launch the animation itself
		BuildersKt.launch(this.getCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AnimateRipple(ripple, this, interaction, null, 3));
		DrawModifierNodeKt.invalidateDraw(this);
	}

	@Override
	public final void drawRipples(ContentDrawScope draw) {
		CanvasDrawScope canvasScope = draw.canvasDrawScope;
		PressedAlpha.current();
		if (0.1F != 0.0F) {
			Object[] values = this.A.values;
			long[] metadata = this.A.metadata;
			// Same backing-array walk as in addRipple, with a return in place of each break.
			int lastIndex = metadata.length - 2;
			if (lastIndex >= 0) {
				int groupIndex = 0;
				while (true) {
					long group = metadata[groupIndex];
					if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
						int slotCount = 8 - (~(groupIndex - lastIndex) >>> 31);
						for (int slot = 0; slot < slotCount; slot++) {
							if ((group & 0xffL) < 128L) {
								int entry = (groupIndex << 3) + slot;
								RippleAnimation animation = (RippleAnimation)values[entry];
								long color = ColorValue.withAlpha(0.1F, RippleColor.current());
								Animatable centerAnimatable = animation.h;
								if (animation.d == null) {
									long canvasSize = canvasScope.getSize();
									// The starting radius is filled once from the canvas as 30% of
									// its larger side, so a 200 by 100 canvas gives 60.
									animation.d = Math.max(Size.getWidth(canvasSize), Size.getHeight(canvasSize)) * 0.3F;
								}
								if (animation.a == null) {
									// a is filled here and e just below, so both ends of the
									// center interpolation exist before the lerp reads them.
									animation.a = new Offset(canvasScope.getCenter());
								}
								if (animation.e == null) {
									//Move to its center
									animation.e = new Offset(canvasScope.getCenter());
								}
								// Alpha is fixed at 1 while k is TRUE and j is not; in every other
								// case it follows f's current value.
								float alpha = ((Boolean)animation.k.getValue()).booleanValue()
										&& !((Boolean)animation.j.getValue()).booleanValue() ? 1.0F
										: ((Number)animation.f.d()).floatValue();
								// Radius runs from d toward b by g's progress, so d 60, b 100 and
								// progress 0.5 give 80. The center moves from a to e by h's
								// progress on each axis.
								float radius = MathHelpersKt.lerp(animation.d, animation.b, ((Number)animation.g.d()).floatValue());
								float x = MathHelpersKt.lerp(Offset.getX(animation.a.packedValue), Offset.getX(animation.e.packedValue), ((Number)centerAnimatable.d()).floatValue());
								long center = Offset.pack(x, MathHelpersKt.lerp(Offset.getY(animation.a.packedValue), Offset.getY(animation.e.packedValue), ((Number)centerAnimatable.d()).floatValue()));
								// The pressed alpha of 0.1 is scaled by the ripple alpha, so a
								// ripple alpha of 0.5 gives a final alpha of 0.05.
								long fadedColor = ColorValue.withAlpha(ColorValue.alpha(color) * alpha, color);
								if (animation.c) {
									float width = Size.getWidth(canvasScope.getSize());
									float height = Size.getHeight(canvasScope.getSize());
									DrawContext drawContext = canvasScope.drawContext;
									// The size read here is handed back to drawContext in the
									// finally block, so it is reset even when drawCircle throws.
									long previousSize = drawContext.n();
									drawContext.j().l();
									try {
										drawContext.transform.drawContext.j().e(0.0F, 0.0F, width, height, 1);
										DrawScope.drawCircle(draw, fadedColor, radius, center, null, 120);
									} finally {
										drawContext.j().i();
										drawContext.w(previousSize);
									}
								} else {
									DrawScope.drawCircle(draw, fadedColor, radius, center, null, 120);
								}
							}
							group >>= 8;
						}
						if (slotCount != 8) {
							return;
						}
					}
					if (groupIndex == lastIndex) {
						return;
					}
					groupIndex++;
				}
			}
		}
	}

	@Override
	public final void removeRipple(PressInteraction interaction) {
		RippleAnimation ripple = this.A.get(interaction);
		if (ripple != null) {
			// Same ending as in addRipple, but for one interaction only; an interaction with no
			// stored ripple is ignored.
			ripple.k.setValue(Boolean.TRUE);
			BufferedChannel channel = ripple.i;
			Object sent;
			do {
				sent = channel.trySend(channel.ticket(), Unit.INSTANCE);
			} while (sent != BufferedChannel.SENT && sent != BufferedChannel.CLOSED && sent == BufferedChannel.TRY_AGAIN);
		}
	}

	@Override
	public final void t0() {
		// Drops every stored ripple at once, without setting k or sending on any channel.
		this.A.clear();
	}

}
