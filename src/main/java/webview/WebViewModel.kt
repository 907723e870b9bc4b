/*
 * As a ViewModel this outlives activity recreation; result is observable live data, and
 * filePathCallback holds a file chooser callback until it gets an answer.
 */
package webview

import android.net.Uri
import android.webkit.ValueCallback
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The pay page's state shared with its activity: results, and a file chooser waiting for one. */
class WebViewModel : ViewModel() {
    val result = MutableLiveData<Any?>()
    var filePathCallback: ValueCallback<Array<Uri>>? = null
}
