package unnamed

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class SmallFragmentsTest {
    @Test
    fun floatArrayAdapterBuildsOnTheArrayAndGrows() {
        val adapter = FloatArrayAdapter.Instance
        val values = FloatArray(10) { it.toFloat() }
        val buffer = adapter.toBuilder(values) as FloatBuffer
        assertSame(values, buffer.items)
        assertEquals(10, buffer.size)

        adapter.readElement(ElementDecoder { descriptor, index ->
            assertSame(adapter.elementDescriptor, descriptor)
            index * 1.5f
        }, 4, buffer)
        assertEquals(11, buffer.size)
        assertTrue(buffer.items.size > 10)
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
}
