/*
 * Gathers unrelated helpers on one class: coroutine tick emitters, byte range checks and
 * comparison, a UTF-8 validator, Room and Compose helpers, and view property setters that go
 * through ViewAnimationProxy when its needsProxy flag is set. Instances implement several callback
 * interfaces: one filters a Bundle result, one writes a length-prefixed, randomized block of
 * codewords into an EncodingContext, one copies a byte range, and one puts a remote request's
 * result into a ResultSink. No member reads state kept by another, and the class has no instance
 * fields. The Compose helpers must keep their startGroup and endGroup calls paired and nested in
 * order.
 */
package app.util

import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import androidx.compose.ui.platform.v0_2
import androidx.lifecycle.n0_2
import androidx.room.q_2
import bb.BaseClient
import com.bumptech.glide.manager.h_2
import com.google.android.gms.internal.measurement.ba_2
import com.google.android.gms.internal.measurement.l9_2
import com.google.android.gms.internal.measurement.r8_2
import com.google.android.gms.internal.vision.u0_2
import ec.FlagRegistry
import ec.ValueSupplier
import f0.ColorPalette
import f0.ColorsLocal
import f0.ContentColorLocal
import h0.ComposeContext
import h0.Effects
import h0.RuntimeInfo
import h0.ValueState
import java.text.BreakIterator
import java.util.Arrays
import java.util.Locale
import kc.PendingTask
import kc.ResultSink
import kc.SuccessCallback
import kc.TaskResults
import op.ByteSequence
import p0.LiveDataObserverEffect
import ql.TextChecks
import rg.ViewAnimationProxy
import sb.RemoteService
import sb.ServiceClient
import t1.CharSequenceIterator
import tl.EventChannel
import va.ServiceConfig
import wf.CodewordEncoder
import wf.EncodingContext
import xa.ApiSpec
import y0.ColorValue
import ya.ClientCall
import yo.ProgressListener
import yo.ProgressSource

class CoreUtils : CodewordEncoder, ProgressListener, u0_2, ValueSupplier, SuccessCallback, ClientCall {

    companion object {

        @JvmField
        val instanceA: CoreUtils = CoreUtils()

        @JvmField
        val instanceB: CoreUtils = CoreUtils()

        @JvmField
        val instanceC: CoreUtils = CoreUtils()

        /**
         * Both nullable slots start as null and can be reassigned, so every reader must handle
         * null.
         */
        @JvmField
        var defaultInstance: CoreUtils? = null

        @JvmField
        var sharedInstance: CoreUtils? = null

        // Sends Unit into the channel after the initial delay, then again after each fixed delay.
        @JvmStatic
        suspend fun tickEmit(delayMillis: Long, initialDelayMillis: Long, channel: EventChannel) {
            CommonUtils.delay(initialDelayMillis)
            // The loop has no exit condition, so it ends only when delay or send throws, for
            // example on cancellation.
            while (true) {
                channel.send(Unit)
                CommonUtils.delay(delayMillis)
            }
        }

        // Sends Unit at a fixed period; a late tick realigns the next deadline to the period.
        @JvmStatic
        suspend fun fixedRateTick(delayMillis: Long, initialDelayMillis: Long, channel: EventChannel) {
            // The deadline is taken before the initial delay, so time spent in that delay counts
            // toward the first deadline instead of being added to it.
            var deadline: Long = System.nanoTime() + r8_2.b(initialDelayMillis)
            CommonUtils.delay(initialDelayMillis)
            val delayNanos: Long = r8_2.b(delayMillis)
            while (true) {
                // Stepping the deadline by a fixed amount, not from the current time, keeps time
                // spent suspended in send from shifting later ticks.
                deadline += delayNanos
                channel.send(Unit)
                val now: Long = System.nanoTime()
                var nextDelay: Long = deadline - now
                if (nextDelay < 0L) nextDelay = 0L
                // When behind schedule, it waits only until the next whole period after the old
                // deadline: with delayNanos 100 and now 250 past the deadline, 250 % 100 = 50, so
                // adjustedDelay is 100 - 50 = 50. The delayNanos != 0 test keeps the modulo from
                // dividing by zero, and a zero period falls to the else branch with a zero delay.
                if (nextDelay == 0L && delayNanos != 0L) {
                    val adjustedDelay: Long = delayNanos - (now - deadline) % delayNanos
                    deadline = now + adjustedDelay
                    // Integer division by 1000000 truncates, so a remainder below that amount
                    // becomes a delay of 0.
                    CommonUtils.delay(adjustedDelay / 1000000L)
                } else {
                    CommonUtils.delay(nextDelay / 1000000L)
                }
            }
        }

        /**
         * Compares byteCount bytes of a from aOffset with b from bOffset and stops at the first
         * difference. A zero or negative byteCount returns true, and offsets are not checked, so
         * an index outside either array throws ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun regionMatches(a: ByteArray, aOffset: Int, bOffset: Int, b: ByteArray, byteCount: Int): Boolean {
            var index = 0
            if (byteCount > 0) {
                do {
                    val next = index + 1
                    if (a[index + aOffset] != b[index + bOffset]) {
                        return false
                    }
                    index = next
                } while (index < byteCount)
            }
            return true
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // OR-ing offset and byteCount gives a negative value when either is negative, testing
            // both signs at once, and comparing size - offset rather than offset + byteCount
            // avoids an overflowing sum. Example: size 10, offset 4, byteCount 7 throws because 10
            // - 4 = 6 < 7.
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        fun <T : q_2> databaseBuilder(context: Context, klass: Class<T>?, name: String?): q_2.a_2<T> {
            // require throws IllegalArgumentException when TextChecks.isBlank(name) is true;
            // otherwise context, klass and name go to q_2.a_2 unchanged.
            require(!TextChecks.isBlank(name)) {
                "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
            }
            return q_2.a_2(context, klass, name)
        }

        /**
         * Always returns 0.38f; neither the palette check nor the color read changes the result.
         * Both groups opened here are closed in reverse order before returning.
         */
        @JvmStatic
        fun disabledContentAlpha(composer: ComposeContext): Float {
            composer.startGroup(621183615)
            val runtimeMarker = RuntimeInfo.marker
            composer.startGroup(-1528360391)
            val contentColor = (composer.consume(ContentColorLocal.local) as ColorValue).value
            if ((composer.consume(ColorsLocal.local) as ColorPalette).isLight()) {
                androidx.activity.n_2.A(contentColor)
            } else {
                androidx.activity.n_2.A(contentColor)
            }
            composer.endGroup()
            composer.endGroup()
            return 0.38f
        }

        /**
         * Keeps one state object per call site: the first composition finds
         * ComposeContext.Slots.EMPTY, stores the object from h_2.u, and later compositions reuse
         * it. Three groups are opened and closed in nesting order.
         */
        @JvmStatic
        fun observeAsState(liveData: n0_2<*>, composer: ComposeContext): ValueState<*> {
            composer.startGroup(-2027206144)
            val runtimeMarker = RuntimeInfo.marker
            val initial: Any? = liveData.value
            composer.startGroup(411178300)
            val lifecycleOwner = composer.consume(v0_2.d_4) as androidx.lifecycle.f0_2
            composer.startGroup(-492369756)
            var remembered: Any? = composer.rememberedValue()
            if (remembered === ComposeContext.Slots.EMPTY) {
                remembered = h_2.u(if (liveData.isInitialized) liveData.value else initial)
                composer.updateRememberedValue(remembered)
            }
            composer.endGroup()
            val state = remembered as ValueState<*>
            // The effect gets liveData and lifecycleOwner as keys, plus a LiveDataObserverEffect
            // built from them and the same remembered state.
            Effects.disposableEffect(liveData, lifecycleOwner, LiveDataObserverEffect(liveData, lifecycleOwner, state), composer)
            composer.endGroup()
            composer.endGroup()
            return state
        }

        // -1234567890 marks an omitted position and stands for the full size.
        @JvmStatic
        fun resolveDefaultParameter(bytes: ByteSequence, position: Int): Int {
            // Any other value, negatives included, is returned without a range check.
            if (position == -1234567890) {
                return bytes.size()
            }
            return position
        }

        /**
         * With the proxy, an equal value is skipped; otherwise the proxy's alpha changes and the
         * view is invalidated only if viewRef still yields one.
         */
        @JvmStatic
        fun setViewAlpha(view: View, value: Float) {
            if (ViewAnimationProxy.needsProxy) {
                val proxy: ViewAnimationProxy = ViewAnimationProxy.wrap(view)
                if (proxy.alpha != value) {
                    proxy.alpha = value
                    val target: View? = proxy.viewRef.get()
                    if (target != null) {
                        target.invalidate()
                    }
                }
            } else {
                view.alpha = value
            }
        }

        @JvmStatic
        fun setViewPivotX(view: View, value: Float) {
            if (ViewAnimationProxy.needsProxy) {
                val proxy: ViewAnimationProxy = ViewAnimationProxy.wrap(view)
                // Also writes when hasPivot is false even if pivotX already equals value, because
                // setting hasPivot is itself a change. prepareForUpdate must run before the write
                // and invalidateAfterUpdate after it.
                if (!proxy.hasPivot || proxy.pivotX != value) {
                    proxy.prepareForUpdate()
                    proxy.hasPivot = true
                    proxy.pivotX = value
                    proxy.invalidateAfterUpdate()
                }
            } else {
                view.pivotX = value
            }
        }

        @JvmStatic
        fun setViewPivotY(view: View, value: Float) {
            if (ViewAnimationProxy.needsProxy) {
                val proxy: ViewAnimationProxy = ViewAnimationProxy.wrap(view)
                // pivotX and pivotY share the hasPivot flag, so setting either axis sets it for
                // both.
                if (!proxy.hasPivot || proxy.pivotY != value) {
                    proxy.prepareForUpdate()
                    proxy.hasPivot = true
                    proxy.pivotY = value
                    proxy.invalidateAfterUpdate()
                }
            } else {
                view.pivotY = value
            }
        }

        /**
         * Uses the same skip-if-equal test and prepare, write, invalidate order as the scale and
         * translation setters; without the proxy the value goes straight to the view.
         */
        @JvmStatic
        fun setViewRotationY(view: View, value: Float) {
            if (ViewAnimationProxy.needsProxy) {
                val proxy: ViewAnimationProxy = ViewAnimationProxy.wrap(view)
                if (proxy.rotationY != value) {
                    proxy.prepareForUpdate()
                    proxy.rotationY = value
                    proxy.invalidateAfterUpdate()
                }
            } else {
                view.rotationY = value
            }
        }

        @JvmStatic
        fun setViewScaleX(view: View, value: Float) {
            if (ViewAnimationProxy.needsProxy) {
                val proxy: ViewAnimationProxy = ViewAnimationProxy.wrap(view)
                // An unchanged value skips the whole update, so repeated equal calls trigger no
                // invalidation.
                if (proxy.scaleX != value) {
                    proxy.prepareForUpdate()
                    proxy.scaleX = value
                    proxy.invalidateAfterUpdate()
                }
            } else {
                view.scaleX = value
            }
        }

        @JvmStatic
        fun setViewScaleY(view: View, value: Float) {
            if (ViewAnimationProxy.needsProxy) {
                val proxy: ViewAnimationProxy = ViewAnimationProxy.wrap(view)
                if (proxy.scaleY != value) {
                    proxy.prepareForUpdate()
                    proxy.scaleY = value
                    proxy.invalidateAfterUpdate()
                }
            } else {
                view.scaleY = value
            }
        }

        @JvmStatic
        fun setViewTranslationX(view: View, value: Float) {
            if (ViewAnimationProxy.needsProxy) {
                val proxy: ViewAnimationProxy = ViewAnimationProxy.wrap(view)
                if (proxy.translationX != value) {
                    proxy.prepareForUpdate()
                    proxy.translationX = value
                    proxy.invalidateAfterUpdate()
                }
            } else {
                view.translationX = value
            }
        }

        /**
         * Checks bytes from start up to limit, exclusive. Bytes are signed, so a lead byte below
         * -32 starts a two-byte sequence, below -16 a three-byte one, and any other negative lead
         * a four-byte one. A continuation byte must be at most -65 (0xBF).
         */
        @JvmStatic
        fun isValidUtf8(start: Int, limit: Int, bytes: ByteArray): Boolean {
            var index = start
            // Skip the leading ASCII run.
            while (index < limit && bytes[index] >= 0) {
                index++
            }
            while (index < limit) {
                var next = index + 1
                val first = bytes[index].toInt()
                if (first < 0) {
                    if (first < -32) {
                        // Two-byte sequence.
                        if (next >= limit) {
                            return false
                        }
                        // first >= -62 rejects 0xC0 and 0xC1, which only give overlong forms, and
                        // any continuation byte found in lead position.
                        if (first >= -62) {
                            index = next + 1
                            if (bytes[next] <= -65) {
                                continue
                            }
                        }
                        return false
                    } else if (first < -16) {
                        // Three-byte sequence.
                        if (next >= limit - 1) {
                            // Fewer than two bytes follow the lead, so the result is left to
                            // l9_2.a and counts as valid only when it returns 0.
                            return l9_2.a(next, limit, bytes) == 0
                        }
                        val thirdIndex = next + 1
                        val second = bytes[next].toInt()
                        // After lead 0xE0 (-32) the second byte must be at least 0xA0 (-96) to
                        // exclude overlong forms, and after lead 0xED (-19) it must be below 0xA0
                        // to exclude surrogates.
                        if (second <= -65 && (first != -32 || second >= -96) && (first != -19 || second < -96)) {
                            index = thirdIndex + 1
                            if (bytes[thirdIndex] <= -65) {
                                continue
                            }
                        }
                        return false
                    } else {
                        // Four-byte sequence.
                        if (next >= limit - 2) {
                            return l9_2.a(next, limit, bytes) == 0
                        }
                        val thirdIndex = next + 1
                        val second = bytes[next].toInt()
                        // Accepts lead 0xF0 only with a second byte of at least 0x90, lead 0xF4
                        // only with one below 0x90, and no lead above 0xF4. For 0xF0 followed by
                        // 0x80, the shifted lead is 0 and second + 112 is -16, so shr 30 gives -1
                        // and the check fails.
                        if (second <= -65 && ((first shl 28) + (second + 112)) shr 30 == 0) {
                            val fourthIndex = thirdIndex + 1
                            if (bytes[thirdIndex] <= -65) {
                                next = fourthIndex + 1
                                if (bytes[fourthIndex] <= -65) {
                                    index = next
                                    continue
                                }
                            }
                        }
                        return false
                    }
                }
                // Only a non-negative byte reaches here; it is one ASCII byte and advances the
                // index by one.
                index = next
            }
            return true
        }
    }

    /**
     * A Bundle containing the key "google.messenger" completes with null; any other Bundle, and
     * null itself, completes with the input.
     */
    override fun then(result: Any?): PendingTask<Bundle?> {
        val bundle = result as Bundle?
        val serviceLevel = ServiceConfig.level
        return if (bundle != null && bundle.containsKey("google.messenger")) TaskResults.completed(null) else TaskResults.completed(bundle)
    }

    // Progress updates are ignored.
    override fun onProgress(source: ProgressSource, fraction: Float) {}

    /**
     * Collects characters, reserves slot 0 of the buffer for the length, then writes every
     * buffered char as a randomized codeword.
     */
    override fun encode(context: EncodingContext) {
        val buffer = StringBuilder()
        var index = 0
        // The length placeholder stays 0 when no characters are left and no padding is needed.
        buffer.append('\u0000')
        while (context.hasMoreCharacters()) {
            buffer.append(context.currentChar())
            val position = ++context.pos
            // The check is made at the position after the character just appended, so that
            // character stays in the block; a result other than 5 sets newEncoding to 0 and stops
            // collecting.
            if (CommonUtils.lookAhead(context.message, position, 5) != 5) {
                context.newEncoding = 0
                break
            }
        }
        val dataCount = buffer.length - 1
        // currentSize counts the existing codewords, the data characters and one length slot;
        // updateSymbolInfo runs before dataCapacity is read.
        val currentSize = context.codewordCount() + dataCount + 1
        context.updateSymbolInfo(currentSize)
        val mustPad = context.symbolInfo.dataCapacity - currentSize > 0
        if (context.hasMoreCharacters() || mustPad) {
            // Lengths up to 249 take one slot and longer ones take two: for 300, slot 0 gets 300 /
            // 250 + 249 = 250 and an inserted slot gets 300 % 250 = 50. A length above 1555 throws
            // IllegalStateException.
            if (dataCount <= 249) {
                buffer.setCharAt(0, dataCount.toChar())
            } else {
                if (dataCount > 1555) {
                    throw IllegalStateException("Message length not in valid ranges: $dataCount")
                }
                buffer.setCharAt(0, (dataCount / 250 + 249).toChar())
                buffer.insert(1, (dataCount % 250).toChar())
            }
        }
        val length = buffer.length
        while (index < length) {
            val current = buffer[index]
            // Each char is offset by a value derived from codewordCount() + 1 and brought back
            // into 0..255: at count 0 with char 5, 149 % 255 + 1 + 5 = 155, which needs no wrap.
            var randomized = (context.codewordCount() + 1) * 149 % 255 + 1 + current.code
            if (randomized > 255) {
                randomized -= 256
            }
            context.writeCodeword(randomized.toChar())
            index++
        }
    }

    /**
     * Returns a new array holding bytes[offset, offset + length). Arrays.copyOfRange pads with
     * zeros past the end of the source and throws on a negative offset, an offset past the array,
     * or a negative length.
     */
    override fun d(offset: Int, length: Int, bytes: ByteArray): ByteArray {
        return Arrays.copyOfRange(bytes, offset, length + offset)
    }

    /**
     * Other types for client or completion throw ClassCastException. The request uses the package
     * name of the client's context, and its return value becomes the sink's result.
     */
    @Throws(RemoteException::class)
    override fun execute(client: ApiSpec.ClientHandle, completion: Any?) {
        val serviceClient: BaseClient = client as ServiceClient
        (completion as ResultSink).setResult((serviceClient.service() as RemoteService).request(serviceClient.context.packageName))
    }

    override fun get(): Any? {
        val registeredFlags = FlagRegistry.flags
        return ba_2.e.zza().c()
    }

    constructor()

    /**
     * The Int and Any? arguments are ignored, so these constructors build the same object as the
     * no-argument one.
     */
    constructor(value: Int)

    constructor(owner: Any?)

    // Builds a word iterator over the sequence; the iterator is not kept.
    constructor(locale: Locale, sequence: CharSequence) {
        val end = sequence.length
        val start = sequence.length
        // start and end both equal sequence.length, so neither require can fail for any sequence.
        require(start >= 0) { "input start index is outside the CharSequence" }
        require(!(end < 0 || end > sequence.length)) { "input end index is outside the CharSequence" }
        val wordInstance = BreakIterator.getWordInstance(locale)
        Math.max(0, -50)
        Math.min(sequence.length, end + 50)
        wordInstance.setText(CharSequenceIterator(sequence, end))
    }
}
