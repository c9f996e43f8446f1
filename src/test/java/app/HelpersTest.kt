/*
 * Robolectric tests for small helpers: referrer parsing into five campaign fields, the event file
 * filters and comparators, the saved-state parcel layout and stack trace trimming. Each test
 * builds real inputs (files in a temporary folder, hand-written parcels, synthetic stack frames)
 * and checks the exact output order. These tests define the edge cases the helpers must keep: (not
 * set) values, names shorter than a comparator's prefix, empty state lists, and traces no longer
 * than the limit.
 */
package app

import android.os.Bundle
import android.os.Parcel
import app.files.EventFileFilter
import app.files.ExcludeNamedDirectoryFilter
import app.files.NamePrefixComparator
import app.files.PrefixFilenameFilter
import app.files.ReverseNameComparator
import app.state.ExtendableSavedState
import diagnostics.AppInfo
import diagnostics.SessionConfig
import diagnostics.SessionSettings
import diagnostics.StackTraceTrimmer
import installreferrer.UtmParams
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HelpersTest {

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Returns the fields in a fixed order, so each whole parse is compared as one list.
     */
    private fun utm(referrer: String) = UtmParams(referrer).run { listOf(source, medium, campaign, content, term) }

    @Test
    fun utmParamsReadUtmElseAfPrtElseNothing() {
        // utm_source is present here, so the utm_ fields win and af_prt is ignored. (not set)
        // counts as missing, which makes the campaign null.
        assertEquals(listOf("google", "cpc", null, "ad", "loan"),
            utm("utm_source=google&utm_medium=cpc&utm_campaign=(not set)&utm_content=ad&utm_term=loan&af_prt=agency"))
        // With utm_source set to (not set), af_prt, pid, af_id and af_keywords fill source,
        // campaign, content and term, and medium becomes lead.
        assertEquals(listOf("agency", "lead", "summer", "7", "fast"),
            utm("utm_source=(not set)&af_prt=agency&pid=summer&af_id=7&af_keywords=fast"))
        // An empty referrer gives all five fields as null.
        assertEquals(listOf(null, null, null, null, null), utm(""))
    }

    @Test
    fun filtersAndComparatorsSelectAndOrderFiles() {
        listOf("event0000000002b", "event0000000001a", "events.log", "Event1", "other").forEach { folder.newFile(it) }
        listOf("keep", "skip").forEach { folder.newFolder(it) }
        val dir = folder.root
        // Matching is case-sensitive on the event prefix: Event1 and other are rejected,
        // events.log is accepted. sorted() is used because list order is not fixed.
        assertEquals(listOf("event0000000001a", "event0000000002b", "events.log"), dir.list(EventFileFilter.INSTANCE)!!.sorted())
        assertEquals(listOf("other"), dir.list(PrefixFilenameFilter("oth"))!!.toList())
        // Only the directory keep passes, so plain files and the directory named skip are both
        // excluded.
        assertEquals(listOf("keep"), dir.listFiles(ExcludeNamedDirectoryFilter("skip"))!!.map { it.name })

        val events = listOf("event0000000002b", "event0000000001a", "event0000000002a").map { File(dir, it) }
        // The stable sort keeps 2b ahead of 2a, which shows that only the name's leading part up
        // to the number is compared and the final letter is ignored.
        assertEquals(listOf("event0000000001a", "event0000000002b", "event0000000002a"),
            events.sortedWith { a, b -> NamePrefixComparator.INSTANCE.compare(a, b) }.map { it.name })
        // The whole name is compared here, in descending order.
        assertEquals(listOf("event0000000002b", "event0000000002a", "event0000000001a"),
            events.sortedWith { a, b -> ReverseNameComparator.INSTANCE.compare(a, b) }.map { it.name })
        // A name shorter than the compared prefix makes the comparator's substring throw.
        assertThrows(StringIndexOutOfBoundsException::class.java) {
            NamePrefixComparator.INSTANCE.compare(File(dir, "events.log"), events[0])
        }
    }

    /**
     * Writes the layout ExtendableSavedState reads: a null super state first (as SavedStateBase
     * reads it), then the count, the keys, and the bundles. It then rewinds to 0 so the parcel is
     * read from the start.
     */
    private fun parcelOf(vararg states: Pair<String, Bundle>): Parcel = Parcel.obtain().apply {
        writeParcelable(null, 0)
        writeInt(states.size)
        writeStringArray(states.map { it.first }.toTypedArray())
        writeTypedArray(states.map { it.second }.toTypedArray(), 0)
        setDataPosition(0)
    }

    @Test
    fun savedStateIsRestoredAndWrittenBackInTheSameLayout() {
        // Byte-equal marshalled parcels, with two states and with none, show that writing mirrors
        // reading exactly.
        for (given in listOf(parcelOf("form" to Bundle().apply { putInt("step", 2) }, "list" to Bundle()), parcelOf())) {
            val state = ExtendableSavedState.CREATOR.createFromParcel(given)
            val written = Parcel.obtain().also { state.writeToParcel(it, 0) }
            assertArrayEquals(given.marshall(), written.marshall())
        }
        val state = ExtendableSavedState.CREATOR.createFromParcel(parcelOf("form" to Bundle().apply { putInt("step", 2) }))
        // keyAt and valueAt at the same index return matching key and bundle.
        assertEquals("form", state.states.keyAt(0))
        assertEquals(2, state.states.valueAt(0).getInt("step"))
    }

    @Test
    fun trimmerKeepsShortTracesAndFavoursTheStartOnAnOddLimit() {
        val session = SessionConfig(0L, AppInfo("1", "now", "app", "1.0", false), StackTraceTrimmer(5), SessionSettings(), 1, 0)
        val trace = Array(12) { StackTraceElement("Frames", "frame$it", null, it) }
        // Limit 5 on 12 frames is odd, so the start gets three frames (0 to 2) and the end gets
        // two (10 and 11).
        assertEquals(listOf(0, 1, 2, 10, 11), session.getTrimmer().trim(trace).map { it.lineNumber })
        val short = trace.copyOf(5)
        // A trace exactly at the limit comes back as the same array, not a copy.
        assertSame(short, session.getTrimmer().trim(short))
    }
}
