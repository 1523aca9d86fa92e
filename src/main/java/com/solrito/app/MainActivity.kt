/*
 * Shows the page named by R.string.site_url in a full-screen WebView and adds app behaviour around
 * it: a top progress bar, pull-to-refresh, an offline panel with a retry button, downloads through
 * the system DownloadManager, and a back button that walks page history before asking for a second
 * press to exit. onCreate wires every client and listener first and loads the URL last. Two fields
 * carry state between callbacks: exitDeadline for the double-press exit and pendingDownload for a
 * download waiting on the storage-permission answer.
 */
package com.solrito.app

import android.Manifest
import android.app.DownloadManager
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.SystemClock
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.solrito.app.databinding.ActivityMainBinding

class MainActivity : AppCompatActivity() {

    private val exitWindowMs = 2000L

    private lateinit var binding: ActivityMainBinding
    /**
     * Uptime before which a back press finishes the activity; starting at 0 means the first press
     * on the first page only arms the window.
     */
    private var exitDeadline = 0L
    /**
     * Cleared after the permission answer, whether granted or refused, so a later grant can never
     * replay an old download.
     */
    private var pendingDownload: (() -> Unit)? = null

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private val storagePermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) pendingDownload?.invoke() else toast(R.string.permission_denied)
            pendingDownload = null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val webView = binding.webView
        webView.settings.javaScriptEnabled = true
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.topProgress.progress = newProgress
                // The bar disappears at 100 and comes back when the next load reports less.
                binding.topProgress.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // Stops the pull-to-refresh spinner when any load ends, including loads the user
                // did not start by pulling.
                binding.swipeRefresh.isRefreshing = false
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // A broken image or script leaves the page usable.
                if (request.isForMainFrame) showOffline(true)
            }
        }
        // The download is wrapped in a closure so it can run now or be parked until the permission
        // dialog answers.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, _ ->
            val start = { download(url, userAgent, contentDisposition, mimeType) }
            val storage = Manifest.permission.WRITE_EXTERNAL_STORAGE
            // Android 10 and newer save to Downloads without this permission.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
                ContextCompat.checkSelfPermission(this, storage) != PackageManager.PERMISSION_GRANTED
            ) {
                // Stored before launch so the result callback finds it.
                pendingDownload = start
                storagePermission.launch(storage)
            } else {
                start()
            }
        }

        binding.swipeRefresh.setOnRefreshListener { webView.reload() }
        binding.retryButton.setOnClickListener {
            // Hiding the panel first lets the reload show in the page; if it fails again,
            // onReceivedError brings the panel back.
            showOffline(false)
            webView.reload()
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Uptime is unaffected by wall-clock changes, so the window cannot be stretched or
                // skipped by a clock change.
                val now = SystemClock.uptimeMillis()
                // Page history wins, so the exit window is armed only when there is nowhere to go
                // back to. Example: a press at uptime 10000 sets the deadline to 12000; a press at
                // 11500 finishes; a press at 12500 instead re-arms it to 14500 and shows the toast
                // again.
                when {
                    webView.canGoBack() -> webView.goBack()
                    now < exitDeadline -> finish()
                    else -> {
                        exitDeadline = now + exitWindowMs
                        toast(R.string.exit_confirm)
                    }
                }
            }
        })

        // Loaded last so the first page's progress and errors reach the clients set above.
        webView.loadUrl(getString(R.string.site_url))
    }

    /**
     * The two views are swapped, so exactly one of them is visible.
     */
    private fun showOffline(offline: Boolean) {
        binding.offlineView.visibility = if (offline) View.VISIBLE else View.GONE
        binding.swipeRefresh.visibility = if (offline) View.GONE else View.VISIBLE
    }

    private fun download(url: String, userAgent: String, contentDisposition: String?, mimeType: String?) {
        try {
            // Throws for a link DownloadManager can't fetch, such as blob: or data:.
            val request = DownloadManager.Request(Uri.parse(url))
                .setMimeType(mimeType)
                .addRequestHeader("User-Agent", userAgent)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimeType))
            getSystemService(DownloadManager::class.java).enqueue(request)
            toast(R.string.downloading)
        } catch (e: IllegalArgumentException) {
            // Nothing is queued in this case; the user only sees the failure toast.
            toast(R.string.download_failed)
        }
    }

    private fun toast(message: Int) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
