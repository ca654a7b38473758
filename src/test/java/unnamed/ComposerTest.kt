package unnamed

import android.content.ContextWrapper
import kotlinx.coroutines.awaitCancellation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** The rules of the Compose stand-in that every screen rests on. */
class ComposerTest {
    private val compositions = ArrayList<Composition>()

    private fun compose(content: (Composer, Int) -> Unit) = Composition(ContextWrapper(null), content).also { compositions.add(it) }

    @After fun dispose() = compositions.forEach { it.dispose() }

    private fun remember(composer: Composer, make: () -> Any): Any {
        var held = composer.rememberedValue()
        if (held === Slots.EMPTY) {
            held = make()
            composer.updateRememberedValue(held)
        }
        return held!!
    }

    @Test fun aRememberedValueSurvivesAndAStateWriteRunsAnotherPass() {
        val count = StateKit.mutableStateOf(0, Alignments.structuralPolicy)
        val seen = ArrayList<Any>()
        val composition = compose { composer, _ ->
            composer.startRestartGroup(7)
            seen.add(remember(composer) { Any() })
            TextKit.text("count " + count.value, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 0)
            composer.endRestartGroup()
        }
        composition.awaitIdle()
        count.value = 1
        composition.awaitIdle()
        assertEquals(2, seen.size)
        assertSame(seen[0], seen[1])
        composition.find("count 1")
    }

    @Test fun aGroupWithAnotherKeyStartsFreshAndItsEffectIsCancelled() {
        val key = StateKit.mutableStateOf(1, Alignments.structuralPolicy)
        val log = ArrayList<String>()
        val composition = compose { composer, _ ->
            val k = key.value as Int
            composer.startReplaceableGroup(k)
            log.add(remember(composer) { "made $k" } as String)
            ComposeHelpers.launchedEffect(composer, BiCallback { _, cont ->
                runSuspend(cont) {
                    log.add("start $k")
                    try {
                        if (k == 1) awaitCancellation()
                    } finally {
                        log.add("end $k")
                    }
                }
            }, Unit)
            composer.end(false)
        }
        // The first effect never ends by itself, so the first pass is run without waiting for idle.
        composition.recompose()
        key.value = 2
        composition.awaitIdle()
        assertEquals(listOf("made 1", "start 1", "made 2", "end 1", "start 2", "end 2"), log)
    }

    @Test fun aLaunchedEffectRunsOncePerKey() {
        val key = StateKit.mutableStateOf("a", Alignments.structuralPolicy)
        val other = StateKit.mutableStateOf(0, Alignments.structuralPolicy)
        val runs = ArrayList<String>()
        var passes = 0
        val composition = compose { composer, _ ->
            composer.startRestartGroup(9)
            passes++
            other.value
            val k = key.value as String
            ComposeHelpers.launchedEffect(composer, BiCallback { _, cont -> runSuspend(cont) { runs.add(k) } }, k)
            composer.endRestartGroup()
        }
        composition.awaitIdle()
        other.value = 1
        composition.awaitIdle()
        assertEquals(2, passes)
        assertEquals(listOf("a"), runs)
        key.value = "b"
        composition.awaitIdle()
        assertEquals(listOf("a", "b"), runs)
    }
}
