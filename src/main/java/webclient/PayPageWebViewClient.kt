package webclient

import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/** The pay page's web view client, for the fragment that shows it. */
class PayPageWebViewClient(val fragment: Fragment) : WebViewClient()
