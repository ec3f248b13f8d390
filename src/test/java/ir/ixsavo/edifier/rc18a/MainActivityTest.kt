/*
 * Runs MainActivity under Robolectric with a recording consumer IR service registered before the
 * activity is built, then clicks remote keys and checks what was transmitted. One test expects
 * each key to send one 38028 Hz NEC frame for its 32-bit code; the other expects no transmission
 * when no emitter is reported.
 */
package ir.ixsavo.edifier.rc18a

import android.content.Context
import android.hardware.IConsumerIrService
import android.widget.ImageButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun start(emitter: IrEmitterStub): MainActivity {
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService::class.java, emitter)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Builds the expected NEC timings: a 9000/4500 leader, then 32 bits from the lowest bit up,
     * each a 562 mark plus a 562 space for 0 or 1687 for 1, and a final 562 mark, giving 67
     * values.
     */
    private fun nec(code: Long) =
        listOf(9000, 4500) + (0..31).flatMap { listOf(562, if ((code shr it) and 1L == 1L) 1687 else 562) } + 562

    @Test
    fun eachKeySendsItsNecCode() {
        val emitter = IrEmitterStub(true)
        val activity = start(emitter)
        for ((id, code) in mapOf(
            R.id.power to 0xb946e710, R.id.mute to 0xbe41e710, R.id.volume_down to 0xb847e710,
            R.id.volume_up to 0xf906e710, R.id.line1 to 0xe51ae710, R.id.line2 to 0xe41be710,
            R.id.opt to 0xf20de710, R.id.cox to 0xea15e710, R.id.bluetooth to 0xa35ce710,
            R.id.play to 0xa05fe710, R.id.prev to 0xbb44e710, R.id.next to 0xa25de710,
        )) {
            // Cleared for each key so the assertion sees only that click's frame.
            emitter.sent.clear()
            activity.findViewById<ImageButton>(id).performClick()
            assertEquals(listOf(38028 to nec(code)), emitter.sent)
        }
    }

    @Test
    fun withoutEmitterAKeySendsNothing() {
        val emitter = IrEmitterStub(false)
        start(emitter).findViewById<ImageButton>(R.id.power).performClick()
        assertEquals(emptyList<Any>(), emitter.sent)
    }
}
