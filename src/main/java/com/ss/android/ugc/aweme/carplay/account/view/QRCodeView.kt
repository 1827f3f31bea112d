package com.ss.android.ugc.aweme.carplay.account.view

import com.hannesdorfmann.mosby.mvp.MvpView
import com.ss.android.ugc.aweme.carplay.account.model.QRCodeData

/**
 * The view side of the QR screen receives either the QR code data or the error that stopped
 * loading it.
 */
interface QRCodeView : MvpView {

    fun showQRCode(qrCodeData: QRCodeData)

    fun showError(th: Throwable)

    /**
     * The code was confirmed on the phone and the user is signed in.
     */
    fun onLoginSuccess()
}
