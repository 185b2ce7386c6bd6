package li.yapp.sdk.features.barcode.presentation.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLRootFragment
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.model.gson.YLLink
import li.yapp.sdk.features.barcode.domain.usecase.YLBarcodeReaderHistoryUseCase

/**
 * Hosts the barcode reader in R.id.content. The first code read is kept in the history and goes
 * back to the caller as the result; a code picked from the history goes back without being kept
 * again.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class YLBarcodeReaderActivity : Hilt_YLBarcodeReaderActivity() {

    @Inject
    lateinit var historyUseCase: YLBarcodeReaderHistoryUseCase

    private var finished = false

    /** The content link that opened the reader as a screen ("link" extra): it shows the history. */
    private val link: YLLink? by lazy {
        intent.getStringExtra(YLRootFragment.ARGS_LINK)?.let { YLGsonUtil.gson().fromJson(it, YLLink::class.java) }
    }

    /** The history is kept per completion: the caller's, else the opening link's address. */
    private val completion: String by lazy { intent.getStringExtra(EX_BARCODE_COMPLETION) ?: link?.href.orEmpty() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.content })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.content,
                    YLBarcodeReaderFragment.newInstance(
                        intent.getIntExtra(EX_BARCODE_FORMATS, 0x100),
                        intent.getBooleanExtra(EX_HISTORY, link != null),
                        completion,
                    )
                )
                .commit()
        }
    }

    /**
     * Called from the detector's thread for a code read, or from the history for a picked row.
     */
    fun finishActivity(code: String) {
        runOnUiThread {
            if (finished) return@runOnUiThread
            finished = true
            val picked = supportFragmentManager.findFragmentById(R.id.content) is YLBarcodeReaderHistoryFragment
            lifecycleScope.launch {
                if (!picked) {
                    historyUseCase.saveHistory(completion, code)
                }
                setResult(
                    Activity.RESULT_OK,
                    Intent()
                        .putExtra(INTENT_RESULT_BARCODE, code)
                        .putExtra(EX_IS_VALID_BARCODE, true)
                )
                // Opened as a screen, with no caller waiting for the code: a web address opens.
                if (callingActivity == null && URLUtil.isNetworkUrl(code)) {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(code)))
                }
                finish()
            }
        }
    }

    companion object {
        const val EX_BARCODE_FORMATS = "EX_BARCODE_FORMATS"
        const val EX_HISTORY = "EX_HISTORY"
        const val EX_BARCODE_COMPLETION = "EX_BARCODE_COMPLETION"
        const val INTENT_RESULT_BARCODE = "INTENT_RESULT_BARCODE"
        const val EX_IS_VALID_BARCODE = "EX_IS_VALID_BARCODE"

        fun createIntent(context: Context, barcodeFormats: Int, showHistory: Boolean, completion: String): Intent =
            Intent(context, YLBarcodeReaderActivity::class.java)
                .putExtra(EX_BARCODE_FORMATS, barcodeFormats)
                .putExtra(EX_HISTORY, showHistory)
                .putExtra(EX_BARCODE_COMPLETION, completion)
    }
}
