/*
 * Reads the factory from the data_factory extra and builds an IntentViewModel from it and the
 * extras through a custom ViewModelProvider factory, so the same view model survives recreation.
 * Every action posted to actionLiveData is handled by act. The payment fetch starts only on a
 * fresh launch; after recreation, the retained view model and its live data carry the state.
 */
package com.phonepe.intent.sdk.ui.belreBex

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import action.PaymentAction
import app.binding.AppContext
import app.binding.MapStore
import belrebex.ui.PayPageWebFragment
import belrebex.viewmodel.FetchPayPageCoroutine
import belrebex.viewmodel.IntentViewModel
import error.ErrorMessage
import kotlinx.coroutines.launch
import state.ErrorState
import state.FallbackState
import state.IntentState
import state.RedirectState

/**
 * The payment screen. Started with the payment bundle (request, openIntentWithApp, data_factory),
 * it makes the payment call and acts on its outcome: a pay page is shown, an intent URL is opened,
 * and any other outcome ends the screen with its text under "result".
 */
class BelreBexActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra fails at this cast, because the cast does not accept null.
        val factory = intent.getParcelableExtra<AppContext>("data_factory") as AppContext
        val viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>) = IntentViewModel(factory, intent.extras) as T
        })[IntentViewModel::class.java]
        // LiveData replays the latest action to a recreated activity, so act can run again for an
        // outcome already handled.
        viewModel.actionLiveData.observe(this) { act(it, factory) }
        if (savedInstanceState == null) {
            viewModel.scope.launch { with(FetchPayPageCoroutine(viewModel)) { invokeSuspend() } }
        }
    }

    private fun act(outcome: PaymentAction?, factory: AppContext) {
        when (outcome) {
            is RedirectState -> {
                // The pay page's context is passed through the process-wide store, not through the
                // fragment's arguments.
                MapStore.instance.entries["payPageContext"] = outcome.payPageContext
                val arguments = Bundle()
                arguments.putString("URL", outcome.url)
                arguments.putParcelable("data_factory", factory)
                val fragment = PayPageWebFragment()
                fragment.arguments = arguments
                // Replacing the content root means a second redirect swaps in a new fragment
                // instead of stacking one.
                supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commit()
            }
            is IntentState -> try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(outcome.url))
                if (outcome.targetPackage.isNotEmpty()) intent.setPackage(outcome.targetPackage)
                // After a successful start the screen stays open; it finishes here only when no
                // app takes the intent.
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                IntentViewModel.sendOpenAppFailureEvent(outcome.url, outcome.targetPackage, e.message)
                finish()
            }
            else -> {
                // Any other outcome, including UpiCollectState and a null action, reports the text
                // UPI_COLLECT.
                val text = when (outcome) {
                    is ErrorState -> (outcome.payload as ErrorMessage).message
                    is FallbackState -> outcome.response
                    else -> "UPI_COLLECT"
                }
                // Only an error cancels; a fallback or collect outcome returns RESULT_OK with its
                // text.
                setResult(if (outcome is ErrorState) RESULT_CANCELED else RESULT_OK, Intent().putExtra("result", text))
                finish()
            }
        }
    }
}
