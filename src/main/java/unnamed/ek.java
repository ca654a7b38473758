package unnamed;

import androidx.collection.MutableScatterMap;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Keeps one dz0 ripple per interaction in A. Every draw walks all of them.
 */
public final class ek extends kz0 {

	public final MutableScatterMap<lv0, dz0> A;

	public ek(wl0 interactionSource, boolean bounded, float radius, lr color, mr rippleAlpha) {
		super(interactionSource, bounded, radius, color, rippleAlpha);
		this.A = new MutableScatterMap<>();
	}

	@Override
	public final void A0(lv0 interaction, long size, float targetRadius) {
		MutableScatterMap<lv0, dz0> map = this.A;
		Object[] values = map.values;
		long[] metadata = map.metadata;
		// metadata carries one word past the last group. With fewer than two words lastIndex is
		// negative and nothing is scanned.
		int lastIndex = metadata.length - 2;
		if (lastIndex >= 0) {
			int groupIndex = 0;
			while (true) {
				long group = metadata[groupIndex];
				// Skips a group whose eight control bytes all mark empty slots.
				if ((~group << 7 & group & 0x8080808080808080L) != -9187201950435737472L) {
					// Every group checks 8 slots except the last, which checks 7. With lastIndex
					// 1, group 0 checks 8 and group 1 checks 7.
					int slotCount = 8 - (~(groupIndex - lastIndex) >>> 31);
					for (int slot = 0; slot < slotCount; slot++) {
						// A control byte below 128 marks a filled slot.
						if ((0xffL & group) < 128L) {
							int entry = (groupIndex << 3) + slot;
							dz0 animation = (dz0)values[entry];
							// Every ripple still held is told to finish before the new one is
							// added.
							animation.k.setValue(Boolean.TRUE);
							// Signal the running animation to finish
							y70 channel = animation.i;
							Object sent;
							// The send is retried while h0 returns pf1.k.
							do {
								sent = channel.h0(channel.O(), Unit.INSTANCE);
							} while (sent != pf1.i && sent != pf1.j && sent == pf1.k);
						}
						group >>= 8;
					}
					// Only the last group is partial, so the scan stops after it.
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
		// Only a bounded ripple starts at the press position. An unbounded one gets null, and B0
		// later puts it at the canvas center.
		if (bounded) {
			long position = interaction.a;
			origin = new Offset(position);
		} else {
			origin = null;
		}

		//Create the ripple
		dz0 ripple = new dz0(origin, targetRadius, bounded);
		map.set(interaction, ripple);

		//launch the animation itself
		BuildersKt.launch(this.o0(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new t8(ripple, this, interaction, null, 3));
		ak0.R(this);
	}

	@Override
	public final void B0(db0 draw) {
		lg contentColor = draw.d;
		u.a();
		if (0.1F != 0.0F) {
			MutableScatterMap<lv0, dz0> map = this.A;
			Object[] values = map.values;
			long[] metadata = map.metadata;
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
								dz0 animation = (dz0)values[entry];
								long color = ColorValue.withAlpha(0.1F, t.a());
								m8 centerAnimatable = animation.h;
								// Unset values are filled on first draw. The start radius is 0.3
								// times the larger side, so a 200 by 100 canvas gives 60.
								if (animation.d == null) {
									long canvasSize = contentColor.b();
									animation.d = Math.max(Size.getWidth(canvasSize), Size.getHeight(canvasSize)) * 0.3F;
								}
								if (animation.a == null) {
									long center = contentColor.Q();
									animation.a = new Offset(center);
								}
								if (animation.e == null) {
									//Move to its center
									long target = Offset.pack(Size.getWidth(contentColor.b()) / 2.0F, Size.getHeight(contentColor.b()) / 2.0F);
									animation.e = new Offset(target);
								}
								// Alpha is 1 while k is true and j is false. Otherwise it is the
								// current value of f.
								float alpha = ((Boolean)animation.k.getValue()).booleanValue()
										&& !((Boolean)animation.j.getValue()).booleanValue() ? 1.0F
										: ((Number)animation.f.d()).floatValue();
								Float startRadius = animation.d;
								// The radius moves from the start radius d toward b as g runs. The
								// center moves from a toward e as h runs.
								float radius = ff0.m(startRadius, animation.b, ((Number)animation.g.d()).floatValue());
								Offset origin = animation.a;
								float originX = Offset.getX(origin.packedValue);
								Offset target = animation.e;
								float x = ff0.m(originX, Offset.getX(target.packedValue), ((Number)centerAnimatable.d()).floatValue());
								Offset originAgain = animation.a;
								float originY = Offset.getY(originAgain.packedValue);
								Offset targetAgain = animation.e;
								long center = Offset.pack(x, ff0.m(originY, Offset.getY(targetAgain.packedValue), ((Number)centerAnimatable.d()).floatValue()));
								long fadedColor = ColorValue.withAlpha(ColorValue.alpha(color) * alpha, color);
								if (animation.c) {
									float width = Size.getWidth(contentColor.b());
									float height = Size.getHeight(contentColor.b());
									db drawContext = contentColor.e;
									long previousSize = drawContext.n();
									// The restore sits in finally, so a throwing draw cannot leave
									// the canvas clipped or at another size.
									drawContext.j().l();
									try {
										((db)((z1)drawContext.a).e).j().e(0.0F, 0.0F, width, height, 1);
										su.B(draw, fadedColor, radius, center, null, 120);
									} finally {
										drawContext.j().i();
										drawContext.w(previousSize);
									}
								} else {
									su.B(draw, fadedColor, radius, center, null, 120);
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
	public final void D0(lv0 interaction) {
		// An interaction with no stored ripple is ignored.
		dz0 ripple = this.A.get(interaction);
		if (ripple != null) {
			ripple.k.setValue(Boolean.TRUE);
			y70 channel = ripple.i;
			Object sent;
			do {
				sent = channel.h0(channel.O(), Unit.INSTANCE);
			} while (sent != pf1.i && sent != pf1.j && sent == pf1.k);
		}
	}

	@Override
	public final void t0() {
		// Drops every ripple without signalling any of them to finish.
		this.A.clear();
	}

}
