/*
 * Turns the phone's infrared emitter into a remote control. On creation the activity gets
 * ConsumerIrManager and, only if an emitter is present, gives each of twelve image buttons a
 * listener that sends one fixed 32-bit code. Each click runs the code through nec, which expands
 * it into alternating on/off durations in microseconds, and transmits the result on a 38028 Hz
 * carrier.
 */
package ir.ixsavo.edifier.rc18a

import android.content.Context
import android.hardware.ConsumerIrManager
import android.os.Bundle
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity

class MainActivity : AppCompatActivity() {

    // Builds an NEC IR pulse pattern: leader, 32 data bits (LSB first), trailing pulse.
    private fun nec(data: Int): IntArray {
        // Every data bit is a 562 µs mark followed by a short or long space. The whole pattern has
        // 2 + 64 + 1 = 67 entries, so it starts and ends with an on-duration.
        val bit0 = intArrayOf(562, 562)
        val bit1 = intArrayOf(562, 1687)
        var pattern = intArrayOf(9000, 4500)
        for (i in 0..31) {
            // Infix shl and and have equal precedence and group left to right, so this tests bit i
            // of data. For example, a low byte of 0x10 gives bit0 for bits 0 to 3 and bit1 for bit
            // 4.
            pattern += if (1 shl i and data == 0) bit0 else bit1
        }
        // The final mark closes the space that follows the last data bit.
        return pattern + 562
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val manager = getSystemService(Context.CONSUMER_IR_SERVICE) as ConsumerIrManager
        // With no emitter, no listener is attached, so the buttons send nothing.
        if (manager.hasIrEmitter()) {
            findViewById<ImageButton>(R.id.power).apply {
                setOnClickListener {
                    // Hex literals above Int.MAX_VALUE are Long, and toInt keeps their low 32
                    // bits, so nec reads an unchanged bit pattern. Each button below repeats this
                    // shape and differs only in its code.
                    manager.transmit(38028, nec(0xb946e710.toInt()))
                }
                isClickable = true
            }
            findViewById<ImageButton>(R.id.mute).apply {
                setOnClickListener {
                    manager.transmit(38028, nec(0xbe41e710.toInt()))
                }
                isClickable = true
            }
            findViewById<ImageButton>(R.id.volume_down).apply {
                setOnClickListener {
                    manager.transmit(38028, nec(0xb847e710.toInt()))
                }
                isClickable = true
            }
            findViewById<ImageButton>(R.id.volume_up).apply {
                setOnClickListener {
                    manager.transmit(38028, nec(0xf906e710.toInt()))
                }
                isClickable = true
            }
            findViewById<ImageButton>(R.id.line1).apply {
                setOnClickListener {
                    manager.transmit(38028, nec(0xe51ae710.toInt()))
                }
                isClickable = true
            }
            findViewById<ImageButton>(R.id.line2).apply {
                setOnClickListener {
                    manager.transmit(38028, nec(0xe41be710.toInt()))
                }
                isClickable = true
            }
            findViewById<ImageButton>(R.id.opt).apply {
                setOnClickListener {
                    manager.transmit(38028, nec(0xf20de710.toInt()))
                }
                isClickable = true
            }
            findViewById<ImageButton>(R.id.cox).apply {
                setOnClickListener {
                    manager.transmit(38028, nec(0xea15e710.toInt()))
                }
                isClickable = true
            }
            findViewById<ImageButton>(R.id.bluetooth).apply {
                setOnClickListener {
                    manager.transmit(38028, nec(0xa35ce710.toInt()))
                }
                isClickable = true
            }
            findViewById<ImageButton>(R.id.play).apply {
                setOnClickListener {
                    manager.transmit(38028, nec(0xa05fe710.toInt()))
                }
                isClickable = true
            }
            findViewById<ImageButton>(R.id.prev).apply {
                setOnClickListener {
                    manager.transmit(38028, nec(0xbb44e710.toInt()))
                }
                isClickable = true
            }
            findViewById<ImageButton>(R.id.next).apply {
                setOnClickListener {
                    manager.transmit(38028, nec(0xa25de710.toInt()))
                }
                isClickable = true
            }
        }
    }
}
