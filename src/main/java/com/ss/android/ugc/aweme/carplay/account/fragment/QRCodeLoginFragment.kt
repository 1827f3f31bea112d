/*
 * Acts as the view for QrCodeLogin. onViewCreated binds the image, tips and error views, attaches
 * itself to the presenter and starts the first load, and the retry button repeats that load. The
 * presenter then calls back showQRCode, showError or onLoginSuccess. onDestroyView detaches, and
 * the presenter's detachView stops any fetch or poll that is still running.
 */
package com.ss.android.ugc.aweme.carplay.account.fragment

import android.graphics.BitmapFactory
import android.os.Bundle
import android.support.v4.app.Fragment
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ss.android.ugc.aweme.R
import com.ss.android.ugc.aweme.carplay.account.login.QrCodeLogin
import com.ss.android.ugc.aweme.carplay.account.model.QRCodeData
import com.ss.android.ugc.aweme.carplay.account.view.QRCodeView

/**
 * The QR code to scan with the phone app to sign in here. A failure shows a message with a retry;
 * once signed in the screen closes.
 */
class QRCodeLoginFragment : Fragment(), QRCodeView {
    private val presenter = QrCodeLogin()
    private var codeView: ImageView? = null
    private var tipsView: TextView? = null
    private var errorView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_qr_code_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        codeView = view.findViewById(R.id.qr_code_image)
        tipsView = view.findViewById(R.id.qr_code_tips)
        errorView = view.findViewById(R.id.qr_code_error)
        // Retry goes through load so the error is hidden and the loading tip shown before the
        // presenter starts over.
        view.findViewById<View>(R.id.qr_code_retry).setOnClickListener { load() }
        // Attached before the first load so the presenter's callbacks find this view.
        presenter.attachView(this)
        load()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching also runs the presenter's stop, so no poll or queued callback outlives the
        // view.
        presenter.detachView(false)
    }

    private fun load() {
        errorView?.visibility = View.GONE
        tipsView?.setText(R.string.qr_code_loading)
        // start stops any earlier fetch or poll first, so repeated retries do not stack requests.
        presenter.start()
    }

    override fun showQRCode(qrCodeData: QRCodeData) {
        // The qrcode field is base64 PNG data, decoded here into bytes and then into a bitmap.
        val png = Base64.decode(qrCodeData.qrcode, Base64.DEFAULT)
        codeView?.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.size))
        codeView?.visibility = View.VISIBLE
        tipsView?.setText(R.string.qr_code_scan_tips)
    }

    override fun showError(th: Throwable) {
        // INVISIBLE keeps the image's space, so the tips and error views do not move when the code
        // disappears.
        codeView?.visibility = View.INVISIBLE
        tipsView?.setText(R.string.qr_code_load_failed)
        errorView?.visibility = View.VISIBLE
    }

    override fun onLoginSuccess() {
        // Finishing the host activity is what closes the screen after sign-in.
        activity?.finish()
    }
}
