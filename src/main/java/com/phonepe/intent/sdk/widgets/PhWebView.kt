package com.phonepe.intent.sdk.widgets

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The web view of the pay page. */
class PhWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs)
