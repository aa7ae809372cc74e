/*
 * Static helpers for Java callers (each is @JvmStatic) that bundle small repeated steps: appending
 * values to StringBuilders, building Bundles and Pair lists, storing fresh lists in maps, passing
 * log text on, reading unsigned-array elements through a transform, and closing resources. The
 * object has no fields, so no call depends on an earlier one. Most methods either return a new
 * value or mutate the builder, list or map passed in, which the caller keeps using afterwards.
 */
package com.mbridge.msdk.dycreator.baseview

import android.content.res.TypedArray
import android.media.MediaDrm
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.widget.RelativeLayout

import com.mbridge.msdk.foundation.same.report.l
import com.mbridge.msdk.foundation.tools.p0_2

import key.CallKey

import target.CallTarget

import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit

import kotlin.UByte
import kotlin.UByteArray
import kotlin.UInt
import kotlin.UIntArray
import kotlin.ULong
import kotlin.ULongArray
import kotlin.UShort
import kotlin.UShortArray

object a_2 {
    @JvmStatic
    fun z(key: String, value: String, list: ArrayList<Pair<String, String>>) {
        list.add(Pair(key, value))
    }

    @JvmStatic
    fun x(tag: String, subStart: Int, lp: RelativeLayout.LayoutParams, rule: Int) {
        // Drops the first subStart characters and uses the rest's String.hashCode() as the anchor
        // id for the rule. For example, tag "@id/title" with subStart 4 anchors to
        // "title".hashCode(). A subStart outside 0..tag.length makes substring throw.
        val res = tag.substring(subStart)
        lp.addRule(rule, res.hashCode())
    }

    /**
     * Adds in unsigned 32-bit arithmetic. A negative delta becomes its two's-complement UInt, so
     * the sum wraps modulo 2^32: base 5u with delta -1 gives 5u + 4294967295u = 4u.
     */
    @JvmStatic
    @JvmName("a")
    fun a(base: UInt, delta: Int): UInt = base + delta.toUInt()

    @JvmStatic
    fun l(base: String, value: Int): String =
        StringBuilder(base).append(value).toString()

    /**
     * The caller's builder keeps the appended value and suffix, and the returned string is a
     * snapshot of its whole content.
     */
    @JvmStatic
    fun m(sb: StringBuilder, value: Int, suffix: Char): String {
        sb.append(value)
        sb.append(suffix)
        return sb.toString()
    }

    @JvmStatic
    fun A(sb: StringBuilder, a: String, value: Long, b: String) {
        sb.append(a)
        sb.append(value)
        sb.append(b)
    }

    @JvmStatic
    fun n(sb: StringBuilder, a: String, b: String, c: String): String {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        return sb.toString()
    }

    @JvmStatic
    fun o(value: Int, base: String, suffix: String): StringBuilder =
        StringBuilder(base).append(value).append(suffix)

    @JvmStatic
    fun b(key: String, value: String): Bundle {
        val bundle = Bundle()
        bundle.putString(key, value)
        return bundle
    }

    /**
     * The result is whatever callee.check returns for wantedParam0.
     */
    @JvmStatic
    fun C(
        callee: CallTarget,
        gotMethod: String,
        gotParam0: CallKey,
        wantedMethod: String,
        wantedParam0: CallKey,
    ): Boolean = callee.check(wantedParam0)

    /**
     * Consumes one element, throwing NoSuchElementException if none is left, and returns a new
     * ClassCastException without throwing it.
     */
    @JvmStatic
    fun d(iterator: Iterator<*>): ClassCastException {
        iterator.next()
        return ClassCastException()
    }

    @JvmStatic
    fun t(
        iterable: Iterable<*>,
        iterableName: String,
        transform: Function1<*, *>,
        transformName: String,
    ): Iterator<*> = iterable.iterator()

    /**
     * Prefixes name with the runtime class name of the number. An Int 3 with name "x" gives
     * "java.lang.Integer" followed by "x".
     */
    @JvmStatic
    fun k(element: Number, name: String): String =
        element.javaClass.name + name

    // Closes or releases the given resource according to its kind
    @JvmStatic
    @Throws(Exception::class)
    fun w(closeable: AutoCloseable) {
        when (closeable) {
            is AutoCloseable -> closeable.close()

            is ExecutorService -> {
                val cp = ForkJoinPool.commonPool()
                // The shared common pool is never shut down here; the method simply returns.
                if (closeable === cp) return

                var terminated = closeable.isTerminated()
                if (!terminated) {
                    closeable.shutdown()
                    var interrupted = false
                    // Waits in one-day slices until termination is reported. The first interrupt
                    // escalates to shutdownNow and later ones only continue the wait. The thread's
                    // interrupt flag is restored once waiting ends.
                    while (!terminated) {
                        try {
                            terminated = closeable.awaitTermination(1L, TimeUnit.DAYS)
                        } catch (_: InterruptedException) {
                            if (!interrupted) {
                                closeable.shutdownNow()
                                interrupted = true
                            }
                        }
                    }
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
            }

            is TypedArray -> closeable.recycle()
            is MediaMetadataRetriever -> closeable.release()
            is MediaDrm -> closeable.release()
            else -> throw IllegalArgumentException()
        }
    }

    @JvmStatic
    fun j(value: Int, name: String): String =
        value.toString() + name

    @JvmStatic
    fun c(eventName: String): l =
        l.b_2(eventName).a()

    /**
     * Counts from the end: index 1 returns the last element and index size returns the first.
     * Index 0, or any index above size, throws IndexOutOfBoundsException.
     */
    @JvmStatic
    fun e(index: Int, items: ArrayList<*>): Any? =
        items[items.size - index]

    /**
     * Joins msg with the throwable's toString() and hands that text, with tag, to p0_2.b.
     */
    @JvmStatic
    fun y(msg: String, tag: String, th: Throwable) {
        p0_2.b(tag, msg + th)
    }

    /**
     * A throwable without a message appends the text "null". The builder's full text, not just the
     * message, goes to p0_2.a.
     */
    @JvmStatic
    fun B(err: Throwable, sb: StringBuilder, TAG: String) {
        val msg = err.message
        sb.append(msg)
        p0_2.a(TAG, sb.toString())
    }

    @JvmStatic
    fun u(index: Int, msg: String, tag: String) {
        Log.w(tag, msg + index)
    }

    /**
     * Reads the element at index and returns what transform makes of it; an out-of-range index
     * throws. g, h and i follow the same pattern for their array types.
     */
    @JvmStatic
    @JvmName("f")
    fun f(
        bytes: UByteArray,
        index: Int,
        transform: (UByte) -> Any?,
    ): Any? = transform(bytes[index])

    @JvmStatic
    @JvmName("g")
    fun g(
        uIntArr: UIntArray,
        index: Int,
        transform: (UInt) -> Any?,
    ): Any? = transform(uIntArr[index])

    @JvmStatic
    @JvmName("h")
    fun h(
        uLongArr: ULongArray,
        index: Int,
        transform: (ULong) -> Any?,
    ): Any? = transform(uLongArr[index])

    @JvmStatic
    @JvmName("i")
    fun i(
        shorts: UShortArray,
        index: Int,
        transform: (UShort) -> Any?,
    ): Any? = transform(shorts[index])

    @JvmStatic
    fun p(a: String, b: String, c: String): StringBuilder =
        StringBuilder(a).append(b).append(c)

    /**
     * Stores a new empty list under key, replacing any earlier value, and returns that same list
     * so the caller fills the one the map now holds.
     */
    @JvmStatic
    fun r(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
        val arrayList = ArrayList<Any?>()
        map.put(key, arrayList)
        return arrayList
    }

    @JvmStatic
    fun s(map: MutableMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
        val arrayList = ArrayList<Any?>()
        map.put(key, arrayList)
        return arrayList
    }

    /**
     * When key1 equals key2, the later put leaves only value2.
     */
    @JvmStatic
    fun v(value: Int, map: HashMap<String, Any>, key1: String, value2: Int, key2: String) {
        map.put(key1, value)
        map.put(key2, value2)
    }

    /**
     * Passes the message, which may be null, with TAG to ad.a, then returns a new builder seeded
     * with sb.
     */
    @JvmStatic
    fun q(th: Throwable, ad: com.mbridge.msdk.video.bt.component.a_2, TAG: Any?, sb: String): StringBuilder {
        val msg = th.message
        ad.a(TAG, msg)
        return StringBuilder(sb)
    }

    /**
     * Maps codes 1 to 9 to names, so 4 gives "RIGHT". Any other value, including 0, throws
     * NullPointerException.
     */
    @JvmStatic
    fun D(rule: Int): String =
        when (rule) {
            1 -> "NONE"
            2 -> "LEFT"
            3 -> "TOP"
            4 -> "RIGHT"
            5 -> "BOTTOM"
            6 -> "BASELINE"
            7 -> "CENTER"
            8 -> "CENTER_X"
            9 -> "CENTER_Y"
            else -> throw NullPointerException()
        }
}
