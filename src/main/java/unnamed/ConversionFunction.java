/*
 * Bundles many one-argument conversions behind a single Lambda class. invoke casts its input to
 * the type that the index expects and returns a new value, so an input of the wrong type throws
 * ClassCastException. Indices 0 to 8 convert between geometry values or ints and animation
 * vectors. Indices 9 to 14 look up a view's parent or an owner stored in a view tag, and 15 to 17
 * and 22 read a focus property with a fallback. The remaining indices handle traversal, offsets,
 * transition specs and modifier nodes; index 23 returns null, and any index without its own case
 * returns TRUE.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import com.finiteoffice.forms.R;

import kotlin.jvm.internal.Lambda;

/**
 * A single function type whose behaviour in invoke is picked by index. The static fields use indices 0
 * to 14. Other indices come only through the constructors.
 */
public final class ConversionFunction extends Lambda implements ValueCallback {

    /**
     * The names do not match the code: indices 1 and 2 convert an int to an AnimationVector1D and
     * back, index 5 turns a Rect into an AnimationVector4D, and index 6 turns one back into a
     * Rect.
     */
    public static final ConversionFunction offsetToIntOffset;
    public static final ConversionFunction intToDp;
    public static final ConversionFunction dpToInt;
    public static final ConversionFunction packedToOffset;
    public static final ConversionFunction offsetToPacked;
    public static final ConversionFunction rectToRect;
    public static final ConversionFunction rectToRectF;
    /**
     * Index 7 turns a Size into an AnimationVector2D of width and height; index 8 packs such a
     * vector back into a Size.
     */
    public static final ConversionFunction sizeToOffset;
    public static final ConversionFunction offsetToSize;
    /**
     * Indices 9, 11 and 13 run the same code and all return the parent view. Indices 10, 12 and 14
     * return the lifecycle, saved-state and view-model-store owner tags.
     */
    public static final ConversionFunction parentViewOfView;
    public static final ConversionFunction lifecycleOwnerOfView;
    public static final ConversionFunction parentViewOfTag;
    public static final ConversionFunction savedStateOwnerOfView;
    public static final ConversionFunction parentViewOfChild;
    public static final ConversionFunction viewModelStoreOwnerOfView;

    static{
        offsetToIntOffset = new ConversionFunction(1, 0);
        intToDp = new ConversionFunction(1, 1);
        dpToInt = new ConversionFunction(1, 2);
        packedToOffset = new ConversionFunction(1, 3);
        offsetToPacked = new ConversionFunction(1, 4);
        rectToRect = new ConversionFunction(1, 5);
        rectToRectF = new ConversionFunction(1, 6);
        sizeToOffset = new ConversionFunction(1, 7);
        offsetToSize = new ConversionFunction(1, 8);
        parentViewOfView = new ConversionFunction(1, 9);
        lifecycleOwnerOfView = new ConversionFunction(1, 10);
        parentViewOfTag = new ConversionFunction(1, 11);
        savedStateOwnerOfView = new ConversionFunction(1, 12);
        parentViewOfChild = new ConversionFunction(1, 13);
        viewModelStoreOwnerOfView = new ConversionFunction(1, 14);
    }

    /**
     * Chooses the case in invoke and is fixed at construction.
     */
    public final int index;

    /**
     * Neither arity nor flag reaches the Lambda, which always gets arity 1.
     */
    public ConversionFunction(int arity, int index, boolean flag) {
        super(1);
        this.index = index;
    }

    @Override
    public final Object invoke(Object input) {
        Object result;
        // Shared defaults: fallback gives the true result of cases 15 and 16, zero gives the false
        // of cases 17 and 22 and the lower bound for y in case 0, and none is the null returned by
        // the view lookups.
        boolean fallback = true;
        int zero = 0;
        Object none = null;
        switch (this.index) {
            case 0: {
                AnimationVector2D vector = (AnimationVector2D)input;
                // Each component is rounded and then clamped to 0 from below, so (2.5, -1.7)
                // rounds to (3, -2) and becomes IntOffset(3, 0).
                int round = Math.round(vector.v1);
                int x = round < 0 ? 0 : round;
                int roundY = Math.round(vector.v2);
                long packed = IntOffset.pack(x, roundY >= 0 ? roundY : zero);
                result = new IntOffset(packed);
                break;
            }
            case 1: {
                int value = ((Number)input).intValue();
                result = new AnimationVector1D(value);
                break;
            }
            case 2: {
                // The (int) cast narrows the stored value; a fractional 2.9 gives 2, and -2.9
                // gives -2.
                result = (int)((AnimationVector1D)input).value;
                break;
            }
            case 3: {
                long packed = ((Offset)input).packedValue;
                result = new AnimationVector2D(Offset.getX(packed), Offset.getY(packed));
                break;
            }
            case 4: {
                AnimationVector2D vector = (AnimationVector2D)input;
                long packed = Offset.pack(vector.v1, vector.v2);
                result = new Offset(packed);
                break;
            }
            case 5: {
                Rect rect = (Rect)input;
                // The edges map in the order left, top, right, bottom to v1 through v4, and case 6
                // reads them back in the same order.
                result = new AnimationVector4D(rect.left, rect.top, rect.right, rect.bottom);
                break;
            }
            case 6: {
                AnimationVector4D vector = (AnimationVector4D)input;
                result = new Rect(vector.v1, vector.v2, vector.v3, vector.v4);
                break;
            }
            case 7: {
                long packed = ((Size)input).packedValue;
                result = new AnimationVector2D(Size.getWidth(packed), Size.getHeight(packed));
                break;
            }
            case 8: {
                AnimationVector2D vector = (AnimationVector2D)input;
                long size = Size.pack(vector.v1, vector.v2);
                result = new Size(size);
                break;
            }
            case 9: {
                View view = (View)input;
                // getClass is called only for its side effect: a null view throws
                // NullPointerException here.
                view.getClass();
                ViewParent parent = view.getParent();
                // Null when the parent is missing or is not a View.
                result = parent instanceof View ? (View)parent : none;
                break;
            }
            case 10: {
                View view = (View)input;
                view.getClass();
                Object tag = view.getTag(R.id.view_tree_lifecycle_owner);
                // Null when the tag under view_tree_lifecycle_owner is unset or is not a
                // LifecycleOwner; cases 12 and 14 do the same with their own tag key and owner
                // type.
                result = tag instanceof LifecycleOwner ? (LifecycleOwner)tag : none;
                break;
            }
            case 11: {
                View view = (View)input;
                view.getClass();
                ViewParent parent = view.getParent();
                result = parent instanceof View ? (View)parent : none;
                break;
            }
            case 12: {
                View view = (View)input;
                view.getClass();
                Object tag = view.getTag(R.id.view_tree_saved_state_registry_owner);
                result = tag instanceof SavedStateRegistryOwner ? (SavedStateRegistryOwner)tag : none;
                break;
            }
            case 13: {
                View view = (View)input;
                view.getClass();
                ViewParent parent = view.getParent();
                result = parent instanceof View ? (View)parent : none;
                break;
            }
            case 14: {
                View view = (View)input;
                view.getClass();
                Object tag = view.getTag(R.id.view_tree_view_model_store_owner);
                result = tag instanceof ViewModelStoreOwner ? (ViewModelStoreOwner)tag : none;
                break;
            }
            case 15: {
                Boolean focusedProperty = FocusPropertiesKt.canFocusOrNull((FocusProperties)input);
                // With no explicit value, cases 15 and 16 fall back to true, while 17 and 22 fall
                // back to false.
                result = focusedProperty != null ? focusedProperty.booleanValue() : fallback;
                break;
            }
            case 16: {
                Boolean focusedProperty = FocusPropertiesKt.canFocusOrNull((FocusProperties)input);
                result = focusedProperty != null ? focusedProperty.booleanValue() : fallback;
                break;
            }
            case 17: {
                Boolean focusedProperty = FocusPropertiesKt.canFocusOrNull((FocusProperties)input);
                result = focusedProperty != null ? focusedProperty.booleanValue() : zero != 0;
                break;
            }
            case 18: {
                TraversableNode traversable = (TraversableNode)input;
                // Attached: pendingRequest is cleared, traversal enters the children. Otherwise the
                // whole subtree is skipped.
                if (traversable.node.isAttached) {
                    traversable.pendingRequest = null;
                    result = TraverseDescendantsAction.ContinueTraversal;
                } else {
                    result = TraverseDescendantsAction.SkipSubtreeAndContinueTraversal;
                }
                break;
            }
            case 19: {
                // Keeps only the low 32 bits of the input's packed value and packs them with 0 as
                // the first argument, so a packed value of 0x0000000500000007 gives
                // IntOffset.pack(0, 7).
                long packed = IntOffset.pack(0, (int)(((IntOffset)input).packedValue & 0xffffffffL));
                result = new IntOffset(packed);
                break;
            }
            case 20: {
                // Same computation as case 19.
                long packed = IntOffset.pack(0, (int)(((IntOffset)input).packedValue & 0xffffffffL));
                result = new IntOffset(packed);
                break;
            }
            case 21: {
                TransitionSegment transition = (TransitionSegment)input;
                EnterExitState preEnter = EnterExitState.PreEnter;
                EnterExitState visible = EnterExitState.Visible;
                // Every branch yields DefaultSpringSpec.INSTANCE.
                result = transition.isTransitioningTo(preEnter, visible) ? DefaultSpringSpec.INSTANCE : transition.isTransitioningTo(visible, EnterExitState.PostExit) ? DefaultSpringSpec.INSTANCE : DefaultSpringSpec.INSTANCE;
                break;
            }
            case 22: {
                Boolean focusedProperty = FocusPropertiesKt.canFocusOrNull((FocusProperties)input);
                result = focusedProperty != null ? focusedProperty.booleanValue() : zero != 0;
                break;
            }
            // Only checks that the input is a Number, which throws on null or on another type, and
            // then returns null.
            case 23: {
                ((Number)input).intValue();
                result = null;
                break;
            }
            // Any other index, negative ones included, expects a ModifierNode, throws on null and
            // otherwise answers TRUE.
            default: {
                ((ModifierNode)input).getClass();
                result = Boolean.TRUE;
            }
        }
        return result;
    }

    /**
     * The static fields use this constructor with arity 1; the arity given here is passed on to
     * Lambda.
     */
    public ConversionFunction(int arity, int index) {
        super(arity);
        this.index = index;
    }

    /**
     * The second argument is ignored, and the arity is always 1.
     */
    public ConversionFunction(int index, Object unused) {
        super(1);
        this.index = index;
    }
}
