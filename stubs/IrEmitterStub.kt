// Stand-in for the phone's IR emitter, a device, served as the consumer_ir service in tests.
package ir.ixsavo.edifier.rc18a

import android.hardware.IConsumerIrService

class IrEmitterStub(private val emitter: Boolean) : IConsumerIrService.Default() {
    val sent = mutableListOf<Pair<Int, List<Int>>>()

    override fun hasIrEmitter() = emitter

    /**
     * Records each call instead of emitting infrared.
     */
    override fun transmit(packageName: String?, carrierFrequency: Int, pattern: IntArray) {
        sent += carrierFrequency to pattern.toList()
    }
}
