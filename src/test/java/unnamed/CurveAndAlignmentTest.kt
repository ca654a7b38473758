/*
 * Checks CurveFunction's curve kinds against closed forms and against each other as round trips,
 * and BiasHorizontalAlignment's offsets for narrow, equal and wider content in both layout
 * directions.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import kotlin.math.pow

class CurveAndAlignmentTest {
    // sRGB-like parameters with a power and a linear offset.
    private val params = TransferParams(1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045, 0.01, 0.002, 2.4)

    private fun curve(kind: Int, x: Double) = CurveFunction(params, kind).transform(x)

    @Test
    fun fourCurveKinds() {
        val power = (0.5 / 1.055 + 0.055 / 1.055).pow(2.4)
        // Below the 0.04045 threshold kind 2 is the linear slope, above it the power; kind 3 adds
        // 0.002 and 0.01 to those branches, and kind 9 matches kind 3.
        assertEquals(0.02 / 12.92, curve(2, 0.02), 1e-12)
        assertEquals(power, curve(2, 0.5), 1e-12)
        assertEquals(0.02 / 12.92 + 0.002, curve(3, 0.02), 1e-12)
        assertEquals(power + 0.01, curve(3, 0.5), 1e-12)
        assertEquals(curve(3, 0.5), curve(9, 0.5), 0.0)
        // The example in CurveFunction: slope 2, threshold 0.5.
        val simple = TransferParams(1.0, 0.0, 2.0, 0.5, 0.0, 0.0, 1.0)
        assertEquals(0.5, CurveFunction(simple, 2).transform(0.25), 0.0)
        assertEquals(0.25, CurveFunction(simple, 0).transform(0.5), 0.0)
    }

    @Test
    fun kindZeroUndoesKindTwoAndKindOneUndoesTheDefault() {
        for (x in listOf(0.001, 0.02, 0.3, 0.5, 0.9)) {
            assertEquals(x, curve(0, curve(2, x)), 1e-9)
        }
        for (x in listOf(0.001, 0.3, 0.5, 0.9)) {
            assertEquals(x, curve(1, curve(3, x)), 1e-9)
        }
    }

    /**
     * The box width goes in the upper 32 bits of the packed size, with height zero.
     */
    private fun align(bias: Float, box: Int, content: Int, dir: LayoutDirection) =
        BiasHorizontalAlignment(BiasAlignment.Horizontal(bias)).align(null, box.toLong() shl 32, content, dir)

    @Test
    fun narrowContentSitsAtItsBiasMirroredRightToLeft() {
        assertEquals(0, align(-1f, 100, 40, LayoutDirection.Ltr))
        // The offset is half the spare width times one plus the bias: 60 spare gives 30 at bias 0
        // and 60 at bias 1; right to left the bias flips sign.
        assertEquals(30, align(0f, 100, 40, LayoutDirection.Ltr))
        assertEquals(60, align(1f, 100, 40, LayoutDirection.Ltr))
        assertEquals(60, align(-1f, 100, 40, LayoutDirection.Rtl))
        assertEquals(30, align(0f, 100, 40, LayoutDirection.Rtl))
        assertEquals(0, align(1f, 100, 40, LayoutDirection.Rtl))
    }

    @Test
    fun contentAsWideOrWiderIsCentred() {
        for (dir in LayoutDirection.values()) {
            // Spare width of -40 halves to -20 whatever the bias or direction, and equal widths
            // give 0.
            assertEquals(-20, align(-1f, 100, 140, dir))
            assertEquals(-20, align(1f, 100, 140, dir))
            assertEquals(0, align(1f, 100, 100, dir))
        }
    }
}
