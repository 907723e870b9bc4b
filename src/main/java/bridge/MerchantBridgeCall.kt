/*
 * Makes one binder call to the merchant bridge. The method name and constraints come from
 * connection.method, and the reply string is stored in AppContext under the method name. In a
 * finally block, the reply, or null if any step threw, is handed to BridgeCoroutine on the main
 * dispatcher, and the connection is then unbound.
 */
package bridge

import android.os.IBinder
import android.os.Parcel
import app.binding.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import merchant.BridgeProxy
import merchant.MerchantBridge

/**
 * Sends the pending request to the merchant app over the bound binder, hands the reply
 * over on the main thread and unbinds afterwards.
 */
class MerchantBridgeCall(private val connection: SdkServiceConnection, private val binder: IBinder?) {
    suspend fun invokeSuspend() {
        var response: String? = null
        try {
            val request = connection.method
            val methodName = request.name
            val constraints = request.constraints
            Logger.debug(null, "SdkToApp", "Making req : " + methodName)
            Logger.verbose("SdkToApp", "sending constraints: " + constraints)

            // queryLocalInterface returns an in-process implementation if one exists. Otherwise
            // the binder is wrapped in a BridgeProxy.
            val bridge = binder?.let {
                val localInterface = it.queryLocalInterface("com.phonepe.app.external.sdksupport.MerchantBridge")
                if (localInterface !is MerchantBridge) BridgeProxy(it) else localInterface
            }
            val packageName = AppContext.context.packageName
            val proxy = bridge as BridgeProxy
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            val responseString: String?
            try {
                // The first call transaction is read field by field, so the token, method, constraints and
                // package name must stay in this order.
                data.writeInterfaceToken("com.phonepe.app.external.sdksupport.MerchantBridge")
                data.writeString(methodName)
                data.writeString(constraints)
                data.writeString(packageName)
                // Flag 0 makes a two-way call that blocks until the reply arrives. readException
                // rethrows a remote failure, which the outer catch logs, leaving response null.
                proxy.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)
                reply.readException()
                responseString = reply.readString()
            } finally {
                reply.recycle()
                data.recycle()
            }

            response = responseString
            AppContext.storeResponse(responseString, methodName)
        } catch (e: Exception) {
            Logger.debug(e, "SdkToApp", "error in communication")
        } finally {
            // BridgeCoroutine receives the response wrapped in an ObjectRef. unbind runs only
            // after this main-thread handoff returns.
            withContext(Dispatchers.Main) {
                BridgeCoroutine(connection, kotlin.jvm.internal.Ref.ObjectRef<String?>().apply { element = response }, null).invokeSuspend(Unit)
            }

            connection.unbind()
        }
    }
}
