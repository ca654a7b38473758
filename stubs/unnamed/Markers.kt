// Stand-ins for library types the declaring fragments only name: ItemReason (why an item was
// removed), ValueHolder and ChangeEvent (ListenerHolder), MeasureContext, PlacedItem and
// MeasureOutcome (ResourceProvider's layout hooks), ResponseStoreBase (ResponseStore's base).
package unnamed

interface ItemReason

interface ValueHolder

interface ChangeEvent

interface MeasureContext

interface PlacedItem

interface MeasureOutcome

interface ResponseStoreBase
