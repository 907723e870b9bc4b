/*
 * Hosts a WebView that loads the URL given in the fragment arguments and exposes native objects to
 * the page's JavaScript under fixed names. onViewCreated takes every collaborator from the
 * AppContext passed under "data_factory", wires the clients and interfaces, restores any saved
 * WebView state and then loads the page. onSaveInstanceState writes the state that this restore
 * reads. onDestroy removes the same five interface names, destroys the WebView and flushes an HTTP
 * response cache if the object factory holds one.
 */
package belrebex.ui

import android.net.http.HttpResponseCache
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.AppContext
import app.binding.ObjectFactoryConfig
import app.bridge.BridgeHandler
import app.bridge.DataStore
import app.bridge.PermissionBridge
import chrome.PayPageChromeClient
import com.phonepe.intent.sdk.R
import com.phonepe.intent.sdk.ui.belreBex.BelreBexActivity
import com.phonepe.intent.sdk.widgets.PhWebView
import logging.Logger
import payload.SdkContext
import paypage.PayPageContext
import webclient.PayPageWebViewClient
import webview.WebViewModel

internal class PayPageWebFragment : Fragment() {
    /**
     * These lateinit fields are set in onViewCreated, and onDestroy reads webView and
     * objectFactory, so onViewCreated must have run first.
     */
    private lateinit var dataStore: DataStore
    private lateinit var bridgeHandler: BridgeHandler
    private lateinit var webView: PhWebView
    /**
     * One instance is registered under two JavaScript names, SMSManager and PermissionManager.
     */
    private val permissionBridge = PermissionBridge()
    private lateinit var webViewModel: WebViewModel
    private lateinit var objectFactory: AppContext

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        webView = requireView().findViewById(R.id.webView)
        // Requires an AppContext under "data_factory"; with no arguments or no such entry the cast
        // throws.
        objectFactory = arguments?.getParcelable<AppContext>("data_factory") as AppContext
        // Scoped to the activity, so this instance is shared with anything else that asks the
        // activity's ViewModelProvider for WebViewModel.
        webViewModel = ViewModelProvider(requireActivity())[WebViewModel::class.java]
        val config = objectFactory.get(
            ObjectFactoryConfig::class.java,
        )
        // The callback is registered only when hosted by BelreBexActivity. It must be put before
        // BridgeHandler and DataStore are built, since both receive this config.
        if (activity is BelreBexActivity) config.put(
            "bridgeCallback",
            activity,
        )
        bridgeHandler =
            objectFactory.get(BridgeHandler::class.java, config)
        dataStore = objectFactory.get(
            DataStore::class.java,
            config,
        )
        // An HTTPS page may not load HTTP subresources.
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        webView.webChromeClient = PayPageChromeClient()
        // Falls back to a new PayPageContext when none is stored under "payPageContext"; the user
        // agent is overwritten in either case.
        val payPageContext = objectFactory.get("payPageContext") as PayPageContext? ?: PayPageContext()
        payPageContext.userAgent = objectFactory.get(SdkContext::class.java).userAgent
        // These names must match the removeJavascriptInterface calls in onDestroy.
        webView.addJavascriptInterface(payPageContext, "PayPageContext")
        webView.addJavascriptInterface(dataStore, "NativeStore")
        webView.addJavascriptInterface(bridgeHandler, "NativeSDK")
        webView.addJavascriptInterface(permissionBridge, "SMSManager")
        webView.addJavascriptInterface(permissionBridge, "PermissionManager")
        webView.webViewClient = PayPageWebViewClient(this)
        // Passing true also deletes the disk cache files, not only the in-memory cache.
        webView.clearCache(true)
        // A restored state is followed by loadUrl below, which still loads the argument URL.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState)
        }
        // Tied to the view lifecycle; each emission of result passes null to any pending file
        // chooser callback, which tells the page that no file was chosen.
        webViewModel.result.observe(viewLifecycleOwner) {
            webViewModel.filePathCallback?.onReceiveValue(null)
        }
        val url = arguments?.getString("URL")
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        webView.loadUrl(url)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        webView.saveState(outState)
    }

    override fun onDestroyView() {
        // Only child views are removed here; the WebView itself is destroyed in onDestroy.
        webView.removeAllViews()
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_pay_page_web, container, false)
    }

    override fun onDestroy() {
        // Loading is stopped and the chrome client and interfaces are detached before destroy, so
        // the page can no longer reach native objects.
        with(webView) {
            removeAllViews()
            stopLoading()
            webChromeClient = null
            removeJavascriptInterface("NativeSDK")
            removeJavascriptInterface("NativeStore")
            removeJavascriptInterface("SMSManager")
            removeJavascriptInterface("PermissionManager")
            removeJavascriptInterface("PayPageContext")
            clearHistory()
            destroy()
        }
        // flush the http response cache
        (objectFactory.get(HttpResponseCache::class.java.canonicalName) as HttpResponseCache?)?.let {
            it.flush()
            Logger.info("Utils", "http response cache is flushed")
        }
            ?: Logger.error("Utils", "http response cache is not installed, can not flush")
        super.onDestroy()
    }
}
