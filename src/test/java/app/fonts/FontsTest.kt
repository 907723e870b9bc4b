/*
 * Robolectric tests of font loading against a provider class installed under a fixed authority and
 * package, signed with a short test certificate. Each test builds FontRequests that differ in
 * query, authority or certificate. The tests check FontLoader.loadFont's typeface and result
 * codes, how FontLoadCallable's last argument decides whether a failure is thrown, and
 * FontResultCallback's two delivery paths.
 */
package app.fonts

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.content.pm.Signature
import androidx.core.provider.FontRequest
import androidx.core.util.Consumer
import callbacks.ResultReceiver
import java.util.concurrent.ExecutionException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.FontProviderStandIn

/** Downloadable fonts from the stand-in provider app, as FontLoader, FontLoadCallable and FontResultCallback handle them. */
@RunWith(RobolectricTestRunner::class)
class FontsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * These bytes must equal the signature installed with the provider package; the mismatch test
     * passes different bytes.
     */
    private val cert = byteArrayOf(1, 2, 3)

    private fun request(query: String, authority: String = "fonts.standin", cert: ByteArray = this.cert) =
        FontRequest(authority, "fonts.standin.app", query, listOf(listOf(cert)))

    @Before
    @Suppress("DEPRECATION") // androidx.core 1.2.0 checks PackageInfo.signatures
    fun installStandInProvider() {
        val info = ProviderInfo().apply { authority = "fonts.standin"; packageName = "fonts.standin.app"; name = FontProviderStandIn::class.java.name }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "fonts.standin.app"; signatures = arrayOf(Signature(cert)); providers = arrayOf(info)
        })
        // Creates and attaches the provider, so queries to its authority reach it during the
        // tests.
        Robolectric.buildContentProvider(FontProviderStandIn::class.java).create(info)
    }

    @Test
    fun loadsTypefaceFromProviderThenFromCache() {
        // The first argument acts as the cache key, so the other tests use fresh keys to avoid
        // cached answers.
        val loaded = FontLoader.loadFont("sans", context, request("DejaVuSans"), 0)
        assertNotNull(loaded.typeface)
        // the cache answers even a request the provider would refuse
        assertSame(loaded.typeface, FontLoader.loadFont("sans", context, request("NoSuchFont"), 0).typeface)
    }

    @Test
    fun providerRefusalsBecomeResultCodes() {
        // Absent authority gives -1, a certificate mismatch gives -2, and a query the provider
        // cannot match gives 1; each call uses its own key.
        assertEquals(-1, FontLoader.loadFont("a", context, request("DejaVuSans", authority = "absent"), 0).result)
        assertEquals(-2, FontLoader.loadFont("b", context, request("DejaVuSans", cert = byteArrayOf(9)), 0).result)
        assertEquals(1, FontLoader.loadFont("c", context, request("NoSuchFont"), 0).result)
    }

    @Test
    fun callableLetsThrowPassOnlyInModeZero() {
        // no context: loading throws
        val thrown = assertThrows(ExecutionException::class.java) { FontLoader.executor.submit(FontLoadCallable("d", null, request("DejaVuSans"), 0, 0)).get() }
        // With the last argument 0, the loading failure escapes the callable, and the future wraps
        // the original NullPointerException.
        assertSame(NullPointerException::class.java, thrown.cause!!.javaClass)
        // With the last argument 1, the same failure comes back as a FontResult with code -3
        // instead of an exception.
        assertEquals(-3, (FontLoader.executor.submit(FontLoadCallable("d", null, request("DejaVuSans"), 0, 1)).get() as FontResult).result)
    }

    @Test
    fun callbackDeliversToReceiverOrToAllPending() {
        val received = ArrayList<FontResult>()
        // A null result given to a receiver-targeted callback reaches the receiver as a FontResult
        // with code -3.
        FontResultCallback(ResultReceiver { received += it as FontResult }, 0).accept(null)
        assertEquals(-3, received.single().result)

        val consumed = ArrayList<Any>()
        // Two consumers are registered under the key e, so a single accept must reach both of
        // them.
        FontLoader.pendingRequests.put("e", arrayListOf(Consumer<Any> { consumed += it }, Consumer<Any> { consumed += it }))
        val result = FontResult(2)
        // A key-targeted callback hands the same result object to every pending consumer and then
        // removes the key.
        FontResultCallback("e", 1).accept(result)
        FontResultCallback("e", 1).accept(FontResult(3)) // the pending consumers were cleared
        assertEquals(listOf(result, result), consumed)
        assertFalse(FontLoader.pendingRequests.containsKey("e"))
    }
}
