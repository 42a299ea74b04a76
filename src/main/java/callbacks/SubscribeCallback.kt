package callbacks

import com.prilenor.app.activity.account.CN86SubscribeActivity
import com.prilenor.app.http.json.ErrorMessages
import com.prilenor.app.http.json.H_JsonTemplate
import com.prilenor.app.http.json.HttpResponse2
import com.prilenor.app.http.json.dto.ResponseDTO
import com.prilenor.app.ui.fragment.CN86SubscribeFragment
import app.alritra.AlriTraController
import app.alritra.UI86Controller
import app.callbacks.AlertDialogs

/**
 * Reply of /86Easy/subscribe (and /86Easy/reactivate): success reads the line's status and number
 * again (AlriTraController.requestLlStatus) and moves the host on to the success screen; any other reply
 * shows the server message (or the error) on the subscribe screen.
 */
class SubscribeCallback(private val fragment: CN86SubscribeFragment) : H_JsonTemplate.ResultCallback<ResponseDTO>() {
    override fun onResponse(paramT: Any?) {
        val response = paramT as ResponseDTO
        val activity = fragment.activity as? CN86SubscribeActivity ?: return
        if (ErrorMessages.getCode(1) == response.responseCode.toString()) {
            // The line's new status and China number are read first, for the success screen.
            AlriTraController.requestLlStatus(activity, false, object : UI86Controller {
                override fun onResult(result: Boolean) = activity.showSuccess()
                override fun onCancel() = activity.showSuccess()
                override fun isShowing() = false
                override fun refresh() {}
                override fun failureToNavUp() {}
            })
        } else {
            AlertDialogs.showMessage(activity, null, response.responseMessage, null, true).show()
        }
    }

    override fun onError(paramHttpResponse: HttpResponse2?, paramException: Exception?) {
        val activity = fragment.activity ?: return
        AlertDialogs.showMessage(activity, null, paramException?.message, null, true).show()
    }
}
