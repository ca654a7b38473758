// Stand-ins for the AndroidX owners a view tree carries in its tags: ke0 = LifecycleOwner,
// b11 = SavedStateRegistryOwner, ck1 = ViewModelStoreOwner.
package unnamed

interface ke0

interface b11

interface ck1
