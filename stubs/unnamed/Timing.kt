// Stand-ins for the animation timing DelayEmitter hands on: TimingConfig = an animation spec with
// a start delay, DelayMillis = that delay as a value.
package unnamed

class TimingConfig(val delayMillis: Int)

data class DelayMillis(val millis: Int)
