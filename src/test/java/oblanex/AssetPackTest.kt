/*
 * Exercises the asset-pack code under Robolectric. A component built from AssetPackModule must
 * hand out cached, cross-wired instances, and its service client must reach the AssetModuleService
 * that PlayStoreHost serves for the app. The other tests feed ConcatenatedFileInputStream
 * temporary files and feed ZipLocalHeaderReader, in chunks, headers built by header(), and they
 * check the messages and argument check of AssetPackDownloadException.
 */
package oblanex

import android.os.Bundle
import android.os.Looper
import android.os.RemoteException
import com.belnotix.webview.launch.PlayStoreHost
import internal.DelegateProvider
import internal.Provider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import playstore.AssetModuleService
import playstore.IAssetModuleServiceCallback
import tasks.TaskCompletion
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
class AssetPackTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Builds a new component on every call; within one component the service client is cached, as
     * the first test checks.
     */
    private fun client() = AssetPackComponent(AssetPackModule(app)).serviceClientProvider.get()

    /** Records whether the service's answer completed it; cancel completes it with null. */
    private class Completion : TaskCompletion<ByteArray>() {
        // Only setResult sets this, and it does not call super, so a failed answer leaves it
        // false; the failing-call test also checks that no exception was recorded.
        var completed = false
        override fun setResult(result: ByteArray?) {
            completed = true
        }
    }

    @Test
    fun componentGivesOneCachedInstancePerBindingWithTheDelegatesFilled() {
        val component = AssetPackComponent(AssetPackModule(app))
        // Class.fields lists only public fields, so this covers every Provider the component
        // exposes that way; each must return the same instance on repeated gets, and the field
        // name labels a failure.
        for (field in AssetPackComponent::class.java.fields.filter { Provider::class.java.isAssignableFrom(it.type) }) {
            val provider = field.get(component) as Provider<*>
            assertSame(field.name, provider.get(), provider.get())
        }
        assertSame(app, component.contextProvider.get())
        assertEquals(app.packageName, component.packageNameProvider.get())
        assertSame(component.serviceClientProvider.get(), component.callbacksProvider.get())
        assertSame(component.packManagerProvider.get(), component.downloadHandlerProvider.get().packManager.get())
        assertSame(component.callbacksProvider.get(), component.pipelineProvider.get().callbacks.get())
        assertSame(SharedState.sharedState.get(), component.sharedLockProvider.get())
        // The pack manager provider is a DelegateProvider, and building the component must already
        // have set its delegate.
        assertTrue((component.packManagerProvider as DelegateProvider).delegate != null)
    }

    @Test
    fun syncAndCancelReachTheServiceAndCompleteTheCaller() {
        PlayStoreHost.serveAssetModule(app, AssetModuleService())
        val client = client()
        val states = client.requestPackStates(mapOf("level1" to 10L))
        val cancelled = Completion()
        client.connection.run(CancelDownloadsTask(client, cancelled, listOf("level1"), cancelled))
        // Idling the main looper runs the work posted while binding and calling the service,
        // before any result is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("syncPacks", states.result.getString("call"))
        assertEquals(10L, states.result.getBundle("request")!!.getLong("level1"))
        assertTrue(cancelled.completed)
        // Index 1 is the stub's second log line, the cancel after syncPacks: each name becomes its
        // own Bundle under module_name, sent with the app's package name.
        assertTrue(ShadowLog.getLogsForTag("AssetModuleService")[1].msg.contains("cancelDownloads from com.belnotix.webview: Bundle[{modules=[Bundle[{module_name=level1}]]}]"))
    }

    @Test
    fun failingRemoteCallCompletesSyncWithTheExceptionAndOnlyLogsCancel() {
        PlayStoreHost.serveAssetModule(app, object : AssetModuleService() {
            override fun syncPacks(packageName: String, packs: Bundle, callback: IAssetModuleServiceCallback): Unit =
                throw RemoteException("sync")

            override fun cancelDownloads(packageName: String, modules: List<Bundle>, options: Bundle,
                                         callback: IAssetModuleServiceCallback): Unit = throw RemoteException("cancel")
        })
        val client = client()
        val states = client.requestPackStates(mapOf("level1" to 10L))
        val cancelled = Completion()
        client.connection.run(CancelDownloadsTask(client, cancelled, listOf("level1"), cancelled))
        shadowOf(Looper.getMainLooper()).idle()
        // The sync task fails with the RemoteException as the cause, while the throwing cancel
        // leaves its completion neither completed nor failed; only the client's log line shows
        // that cancel was tried.
        assertTrue(states.exception!!.cause is RemoteException)
        assertFalse(cancelled.completed)
        assertNull(cancelled.exception)
        assertEquals(listOf("syncPacks", "cancelDownloads([level1])"), ShadowLog.getLogsForTag("AssetPackServiceClient").map { it.msg })
    }

    @Test
    fun concatenatedStreamReadsTheFilesInTurnSkippingEmptyOnes() {
        val files = listOf("ab", "", "cd").map { text -> folder.newFile().apply { writeText(text) } }
        ConcatenatedFileInputStream(Collections.enumeration(files)).use { stream ->
            val buffer = ByteArray(8)
            // With the files ab, empty and cd, a read of up to 8 bytes stops at the end of the
            // first file and returns 2; the empty file is skipped, so the next single read gives c
            // and the last read gives 1 byte, d.
            assertEquals(2, stream.read(buffer, 0, 8))
            assertEquals('c'.code, stream.read())
            assertEquals(1, stream.read(buffer, 0, 8))
            assertEquals('d'.code.toByte(), buffer[0])
            assertEquals(-1, stream.read())
            // At the end even a zero-length read gives -1, not 0.
            assertEquals(-1, stream.read(buffer, 0, 0))
        }
    }

    /**
     * Builds the 30-byte fixed part of a ZIP local file header, using method 8 and compressed size
     * 0xfffffff0, then adds the name and 4 zero extra bytes; for assets/level1.bin that is 30 + 17
     * + 4 = 51 bytes.
     */
    private fun header(name: String, signature: Int = 0x04034b50): ByteArray =
        ByteBuffer.allocate(30 + name.length + 4).order(ByteOrder.LITTLE_ENDIAN)
            .putInt(signature).putShort(20).putShort(0).putShort(8).putInt(0).putInt(0)
            .putInt(0xfffffff0.toInt()).putInt(0).putShort(name.length.toShort()).putShort(4)
            .put(name.toByteArray()).putInt(0).array()

    @Test
    fun localHeaderIsReadAcrossChunksAndFromLongNames() {
        val reader = ZipLocalHeaderReader()
        val bytes = header("assets/level1.bin")
        // The third argument is a length: the chunks 0..10 and 10..40 cover the fixed part and 10
        // of the 21 name and extra bytes, so both calls give -1 and the entry is still incomplete.
        assertEquals(-1, reader.readHeader(bytes, 0, 10))
        assertEquals(-1, reader.readHeader(bytes, 10, 30))
        assertTrue(reader.buildEntry().incomplete)
        // The last chunk starts at 40 and holds 13 bytes, 11 of header and 2 that follow it; the
        // result, 11, is how many bytes of that chunk the header used.
        assertEquals(bytes.size - 40, reader.readHeader(bytes + byteArrayOf(1, 2), 40, bytes.size - 38))
        val entry = reader.buildEntry()
        assertEquals("assets/level1.bin", entry.entryName)
        // 0xfffffff0 is -16 as an Int, so this checks that the size is read as unsigned.
        assertEquals(0xfffffff0L, entry.compressedSize)
        assertEquals(8, entry.compressionMethod)
        assertFalse(entry.incomplete || entry.unsupported)
        assertArrayEquals(bytes, entry.headerBytes)

        val longName = "a".repeat(5000)
        val long = header(longName)
        assertEquals(long.size, reader.readHeader(long, 0, long.size))
        // The 5034-byte header is consumed whole and leaves the reader's buffer at 8192 bytes.
        assertEquals(8192, reader.buffer.size)
        assertEquals(longName, reader.buildEntry().entryName)
    }

    @Test
    fun wrongSignatureUsesOnlyTheFixedPart() {
        val reader = ZipLocalHeaderReader()
        val bytes = header("x.bin", signature = 0x02014b50)
        // With the central directory signature, only the 30 fixed bytes are consumed: the name and
        // extra field are left alone, and the entry has no name.
        assertEquals(30, reader.readHeader(bytes, 0, bytes.size))
        val entry = reader.buildEntry()
        assertTrue(entry.unsupported)
        assertNull(entry.entryName)
        assertEquals(30, entry.headerBytes.size)
    }

    @Test
    fun downloadExceptionDescribesKnownAndUnknownCodesAndRefusesZero() {
        assertEquals("Asset Pack Download Error(-6): Network error. Unable to obtain the asset pack details. " +
            "(https://developer.android.com/reference/com/google/android/play/core/oblanex/model/AssetPackErrorCode.html#NETWORK_ERROR)",
            AssetPackDownloadException(-6).message)
        // An unknown negative code gives an empty description, and 0 is rejected outright.
        assertEquals("Asset Pack Download Error(-7): ", AssetPackDownloadException(-7).message)
        assertThrows(IllegalArgumentException::class.java) { AssetPackDownloadException(0) }
    }
}
