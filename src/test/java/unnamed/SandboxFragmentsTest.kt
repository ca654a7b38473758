/*
 * Checks ConversionFunction's numbered and named conversions, ContentCaptureCompat and
 * RandomSource under Robolectric, where views, view tags and android.os.Build work. Each test
 * feeds an index the input type it expects and compares the result. The cases cover rounding and
 * clamping, packed values to vectors and back, view-tree parent and owner lookups, focus flags,
 * traversal and transition specs.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner
import com.finiteoffice.forms.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
// ConversionFunction, ContentCaptureCompat and RandomSource need the Android sandbox.
class SandboxFragmentsTest {
    /**
     * Builds the conversion for an index, with 1 as the first argument, and applies it once; what
     * each index does is known here only from the assertions below.
     */
    private fun convert(index: Int, input: Any?) = ConversionFunction(1, index).invoke(input)

    @Test
    fun offsetsRoundToIntsAndClampNegatives() {
        // The two-dimensional conversion rounds and clamps: -0.6 becomes 0 and 2.5 becomes 3.
        // Index 0 behaves the same way, taking 1.4 to 1 and clamping -3 to 0.
        assertEquals(IntOffset(IntOffset.pack(0, 3)), ConversionFunction.offsetToIntOffset.invoke(AnimationVector2D(-0.6f, 2.5f)))
        assertEquals(IntOffset(IntOffset.pack(1, 0)), convert(0, AnimationVector2D(1.4f, -3f)))
        assertEquals(AnimationVector1D(5f), ConversionFunction.intToDp.invoke(5))
        // The one-dimensional conversions truncate instead, with no clamp: 3.7 gives 3 and -3.7
        // gives -3.
        assertEquals(3, ConversionFunction.dpToInt.invoke(AnimationVector1D(3.7f)))
        assertEquals(-3, convert(2, AnimationVector1D(-3.7f)))
    }

    @Test
    fun packedValuesAndVectorsBothWays() {
        // Each pair is checked in both directions, so the component order must agree both ways.
        val offset = Offset.pack(1.5f, -2f)
        assertEquals(AnimationVector2D(1.5f, -2f), ConversionFunction.packedToOffset.invoke(Offset(offset)))
        assertEquals(offset, (ConversionFunction.offsetToPacked.invoke(AnimationVector2D(1.5f, -2f)) as Offset).packedValue)
        assertEquals(AnimationVector4D(1f, 2f, 3f, 4f), ConversionFunction.rectToRect.invoke(Rect(1f, 2f, 3f, 4f)))
        assertEquals(Rect(1f, 2f, 3f, 4f), ConversionFunction.rectToRectF.invoke(AnimationVector4D(1f, 2f, 3f, 4f)))
        assertEquals(AnimationVector2D(3f, 4f), ConversionFunction.sizeToOffset.invoke(Size(Size.pack(3f, 4f))))
        assertEquals(Size.pack(3f, 4f), (ConversionFunction.offsetToSize.invoke(AnimationVector2D(3f, 4f)) as Size).packedValue)
    }

    @Test
    fun viewParentsAndOwnersFromTags() {
        val context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        val child = View(context)
        parent.addView(child)
        // Indices 9, 11 and 13 each return the view's parent, and null for a view with no parent.
        for (index in listOf(9, 11, 13)) {
            assertSame(parent, convert(index, child))
            assertNull(convert(index, parent))
        }
        // Each of indices 10, 12 and 14 reads one view-tree tag. The owners' getters throw if
        // called, so the conversions must return the owner without reading its members.
        val owners = mapOf(
            10 to (R.id.view_tree_lifecycle_owner to object : LifecycleOwner { override val lifecycle: Lifecycle get() = TODO() }),
            12 to (R.id.view_tree_saved_state_registry_owner to object : SavedStateRegistryOwner {
                override val lifecycle: Lifecycle get() = TODO()
                override val savedStateRegistry: SavedStateRegistry get() = TODO()
            }),
            14 to (R.id.view_tree_view_model_store_owner to object : ViewModelStoreOwner { override val viewModelStore = ViewModelStore() }),
        )
        // The same child is reused for each index. A value of the wrong type under the tag still
        // gives null, and only the real owner is returned as the same object.
        for ((index, tagAndOwner) in owners) {
            val (tag, owner) = tagAndOwner
            assertNull(convert(index, child))
            child.setTag(tag, "not an owner")
            assertNull(convert(index, child))
            child.setTag(tag, owner)
            assertSame(owner, convert(index, child))
        }
    }

    @Test
    fun focusTraversalTransitionAndTheRest() {
        // With a null flag, indices 15 and 16 give true and 17 and 22 give false; an explicit
        // false or true overrides that for 15 and 22.
        for (index in listOf(15, 16)) assertEquals(true, convert(index, FocusProperties(null)))
        for (index in listOf(17, 22)) assertEquals(false, convert(index, FocusProperties(null)))
        assertEquals(false, convert(15, FocusProperties(false)))
        assertEquals(true, convert(22, FocusProperties(true)))

        // Index 18 on an attached node clears its pending request and continues the traversal; on
        // a detached node it skips the subtree and leaves the request in place.
        val attached = TraversableNode().apply { isAttached = true; pendingRequest = "request" }
        assertEquals(TraverseDescendantsAction.ContinueTraversal, convert(18, attached))
        assertNull(attached.pendingRequest)
        val detached = TraversableNode().apply { pendingRequest = "request" }
        assertEquals(TraverseDescendantsAction.SkipSubtreeAndContinueTraversal, convert(18, detached))
        assertEquals("request", detached.pendingRequest)

        // Every listed segment, including PostExit to PreEnter, gets the same shared spring spec.
        for (segment in listOf(TransitionSegment(EnterExitState.PreEnter, EnterExitState.Visible), TransitionSegment(EnterExitState.Visible, EnterExitState.PostExit), TransitionSegment(EnterExitState.PostExit, EnterExitState.PreEnter))) {
            assertSame(DefaultSpringSpec.INSTANCE, convert(21, segment))
        }
        // Indices 19 and 20 keep y and zero x: (5, -7) gives (0, -7).
        for (index in listOf(19, 20)) assertEquals(IntOffset(IntOffset.pack(0, -7)), convert(index, IntOffset(IntOffset.pack(5, -7))))
        // Index 23 gives null for this input, and 24 gives true for a bare ModifierNode.
        assertNull(convert(23, 4))
        assertEquals(true, convert(24, object : ModifierNode {}))
    }

    @Test
    fun contentCaptureImportanceIsSet() {
        val view = View(RuntimeEnvironment.getApplication())
        ContentCaptureCompat.setContentCaptureImportance(view, View.IMPORTANT_FOR_CONTENT_CAPTURE_NO)
        assertEquals(View.IMPORTANT_FOR_CONTENT_CAPTURE_NO, view.importantForContentCapture)
    }

    // kotlin.random.Random reads android.os.Build when it loads, so it runs under Robolectric.
    @Test
    fun randomSourceDrawsFromTheSubclassRandom() {
        // Seeded with 42 like the reference, so equal outputs show that each next call draws from
        // getRandom's generator, in this order.
        val source = object : RandomSource() {
            val seeded = java.util.Random(42)
            override fun getRandom() = seeded
        }
        val reference = java.util.Random(42)
        assertEquals(reference.nextInt(), source.nextInt())
        assertEquals(reference.nextLong(), source.nextLong())
        assertEquals(reference.nextDouble(), source.nextDouble(), 0.0)
        assertEquals(reference.nextFloat(), source.nextFloat(), 0f)
        assertEquals(reference.nextBoolean(), source.nextBoolean())
    }
}
