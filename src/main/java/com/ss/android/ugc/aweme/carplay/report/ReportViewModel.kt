package com.ss.android.ugc.aweme.carplay.report

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity
import com.refactor.uiThread
import com.ss.android.ugc.aweme.carplay.report.option.ReportOption
import com.ss.android.ugc.aweme.utils.arch.event.ObservingEvent

class ReportViewModel : ViewModel() {

    companion object {
        /**
         * Scoped to the activity, so every fragment of that activity shares one instance and its
         * state.
         */
        fun instance(activity: FragmentActivity): ReportViewModel =
            ViewModelProviders.of(activity).get(ReportViewModel::class.java)
    }

    /**
     * Must be assigned before first use, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reportSubmitter: ReportSubmitter

    @JvmField
    val dialogEvent =
        ObservingEvent<DialogControlEvent>()

    fun resetPagePosition() {
        currentPage.value = 0
    }

    internal fun updateCurrentPage(delta: Int) {
        // If no page is set yet, the delta is dropped; the result is not bounded.
        currentPage.value?.let { currentPage.value = it + delta }
    }

    fun dismissReportDialog() {
        dialogEvent.value = DialogControlEvent.HideReport("Report")
        clearState()
    }

    fun clearState() {
        resetPagePosition()

        reportOptions.value = null
        selectedOption.value = null
        reportDescription.value = null

        submitState.value = null
    }

    /**
     * From the options page to the form, once an option is chosen; an option that can't be
     * reported from the car shows the rejected dialog instead. On the form, sends the report.
     */
    fun nextStep() {
        val option = selectedOption.value ?: return
        if (currentPage.value == 0) {
            if (!option.isReportChannelAvailable) {
                dialogEvent.value = DialogControlEvent.ShowRejected("Report")
                clearState()
                return
            }
            updateCurrentPage(1)
        } else {
            reportSubmitter.submit(option.id, option.text, reportDescription.value ?: "",
                SubmitReportAction(reportSubmitter, this, option))
        }
    }

    /**
     * From the form back to the options; on the options page, closes the dialog.
     */
    fun lastStep() {
        if (currentPage.value == 1) {
            updateCurrentPage(-1)
        } else {
            dismissReportDialog()
        }
    }

    /**
     * The dialog was cancelled (back or a tap outside it).
     */
    fun notifyDialogDismissed() {
        dismissReportDialog()
    }

    internal val currentPage = MutableLiveData<Int>()
    internal val currentPageData: LiveData<Int> = currentPage

    internal val selectedOption = MutableLiveData<ReportOption>()
    internal val reportDescription = MutableLiveData<String>()

    internal val reportOptions =
        MutableLiveData<List<ReportOption>>()
    internal val reportOptionsData: LiveData<List<ReportOption>> = reportOptions

    internal val reportTitle = MutableLiveData<String>()
    internal val reportTitleData: LiveData<String> = reportTitle

    internal val submitState = MutableLiveData<ReportResult>()
    @JvmField
    val submitStateData: LiveData<ReportResult> = submitState

    /**
     * Starts with page 0, cleared state and a HideReport event already posted.
     */
    init {
        resetPagePosition()
        dismissReportDialog()
    }

    /** Fills the dialog's options and title; runs off the main thread (doAsync on the view model). */
    class ShowReportDialogAction constructor(
        private val model: ReportViewModel,
        private val option: ReportOptionDataSource
    ) : (ReportViewModel) -> Unit {
        override fun invoke(card: ReportViewModel) {
            val options = option.getReportOptions()
            val title = option.getTitle()

            // Values are read when the action runs but only pushed into the model on the main
            // thread.
            card.uiThread {
                model.reportOptions.value = options
                model.reportTitle.value = title
            }
        }
    }

    private fun showSuccessDialog(reportType: String) {
        dialogEvent.value = DialogControlEvent.ShowSuccess("Report", reportType)
        clearState()
    }

    /** Wires the submit result callbacks to the submit state and the dialogs. */
    internal class SubmitReportAction constructor(
        private val reportRequest: ReportSubmitter,
        private val model: ReportViewModel,
        private val option: ReportOption
    ) : (ReportCallbacks) -> Unit {
        override fun invoke(listener: ReportCallbacks) {
            // The submitters call onSuccess when the request begins, onCancel when it went
            // through and onDismiss for a duplicate report.
            listener.onSuccess = {
                model.submitState.value = ReportResult.Loading
            }

            listener.onCancel = {
                model.submitState.value = ReportResult.Success

                // showSuccessDialog clears state, so observers see Success and then null right
                // after.
                model.showSuccessDialog(reportRequest.getReportType())
            }

            listener.onFailure = { code, errorMsg ->
                model.submitState.value = ReportResult.Fail(code, errorMsg)
                // dismissReportDialog also clears state, so the Fail value is replaced by null at
                // once.
                model.dismissReportDialog()
            }

            listener.onDismiss = {
                model.submitState.value = ReportResult.Cancelled
                model.dismissReportDialog()
            }
        }
    }
}
