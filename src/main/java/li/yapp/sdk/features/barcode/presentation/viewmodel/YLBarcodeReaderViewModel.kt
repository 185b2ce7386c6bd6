/*
 * Relays the reader screen's close and history buttons to the CallBack given to setCallBack; with
 * none set, the clicks do nothing.
 */
package li.yapp.sdk.features.barcode.presentation.viewmodel

import androidx.lifecycle.ViewModel

/**
 * Buttons of the barcode reader screen: close and history.
 */
class YLBarcodeReaderViewModel : ViewModel() {

    interface CallBack {
        fun finish()
        fun navigateToBarcodeReaderHistory()
    }

    private var callBack: CallBack? = null

    fun setCallBack(callBack: CallBack?) {
        this.callBack = callBack
    }

    fun onCloseClick() {
        callBack?.finish()
    }

    fun onHistoryClick() {
        callBack?.navigateToBarcodeReaderHistory()
    }
}
