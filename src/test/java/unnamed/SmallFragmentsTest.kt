/*
 * Plain JVM checks of three small pieces: FloatArrayAdapter builds its buffer on the given array
 * and grows it as elements are read, RemovedMarker prints its reason, and each MotionSpecs spring
 * lambda remembers one SpringSpec across composition passes.
 */
package unnamed

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class SmallFragmentsTest {
    @Test
    fun floatArrayAdapterBuildsOnTheArrayAndGrows() {
        val adapter = FloatArrayAdapter.Instance
        val values = FloatArray(10) { it.toFloat() }
        val buffer = adapter.toBuilder(values) as FloatBuffer
        // The buffer wraps the given array itself rather than a copy, with size 10.
        assertSame(values, buffer.items)
        assertEquals(10, buffer.size)

        adapter.readElement(ElementDecoder { descriptor, index ->
            assertSame(adapter.elementDescriptor, descriptor)
            index * 1.5f
        }, 4, buffer)
        assertEquals(11, buffer.size)
        assertEquals(6f, buffer.items[10], 0f)
        assertArrayEquals(values, buffer.items.copyOf(10), 0f)

        assertEquals(0, (adapter.empty() as FloatArray).size)
    }

    @Test
    fun removedMarkerPrintsItsReason() {
        assertEquals("Removed[expired]", RemovedMarker(object : ItemReason {
            override fun toString() = "expired"
        }).toString())
    }

    @Test
    fun eachSpringLambdaRemembersOneSpecAcrossPassesAndTheyDiffer() {
        val springs = listOf(MotionSpecs.standardSpring, MotionSpecs.fastSpring, MotionSpecs.slowSpring)
        val composer = Composer(null)
        // Each pass begins on a fresh Root node and visits the springs in the same order, so their
        // groups line up from one pass to the next.
        fun pass(body: (ComposableContent) -> Any?): List<Any?> {
            composer.beginPass(UiNode("Root"))
            return springs.map(body).also { composer.endPass() }
        }
        // Looks into the lambda's own group for the value its body remembered.
        val remembered = { spring: ComposableContent -> composer.startRestartGroup(spring.key); composer.rememberedValue().also { composer.endRestartGroup() } }
        // Values read after the first and second invoke passes must be the same objects, and the
        // three springs must differ in stiffness.
        pass { it.invoke(composer, 0) }
        val first = pass(remembered)
        pass { it.invoke(composer, 0) }
        val again = pass(remembered)
        for (i in springs.indices) assertSame(first[i], again[i])
        assertEquals(3, first.map { (it as SpringSpec).stiffness }.toSet().size)
    }
}
