/*
 * Checks CommonHelper's string building, its reading of a binder from a Parcel, and putChecked's
 * null rule, under Robolectric so that Binder and Parcel work.
 */
package app.util.helpers

import a.d.b.b.e.a.rt1
import android.os.Binder
import android.os.Parcel
import java.util.LinkedHashMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonHelperTest {
    @Test
    fun helpersBuildStringsAndReadAnInterface() {
        assertEquals("a1b2c", CommonHelper.newStringBuilder("a", 1, "b", 2, "c").toString())
        assertEquals("x7y", CommonHelper.concat("x", 7L, "y"))
        assertEquals(8, CommonHelper.intConcat("abc", 5))
        val binder = Binder()
        val parcel = Parcel.obtain()
        parcel.writeStrongBinder(binder)
        // Rewound so the read starts at the binder just written; without it the read would begin
        // past the data.
        parcel.setDataPosition(0)
        assertSame(binder, CommonHelper.readStrongInterface(parcel).binder)
    }

    @Test
    fun putCheckedRefusesANullValueAndLeavesTheMapUnchanged() {
        val map = LinkedHashMap<Any, Any>()
        val value = rt1()
        // This first call stores k with a non-null value, which gives the map that must stay
        // unchanged after the failing call.
        CommonHelper.putChecked("k", "no key", value, "no value", map, "k", value)
        val error = runCatching { CommonHelper.putChecked("k2", "no key", null, "no value", map, "k2", value) }.exceptionOrNull()
        // The message expected is the text passed for a missing value.
        assertTrue(error is NullPointerException && error.message == "no value")
        assertEquals(mapOf("k" to value), map)
    }
}
