package chrome

import android.webkit.WebChromeClient

/** The pay page's chrome client. */
class PayPageChromeClient : WebChromeClient()
