/*
 * Robolectric tests that drive the app through its real views and system-service shadows. Rather
 * than loading real pages, most tests call the WebView's clients and download listener directly,
 * then check view visibility, shadow invocation counters and the latest toast. The lazy properties
 * build MainActivity only for tests that touch them, and that setup already loads site_url once,
 * so reload counters start at zero. Two tests cover the splash screen that the launcher opens, and
 * one runs at SDK 28 where storage permission still applies.
 */
package com.solrito.app

import android.app.Activity
import android.app.DownloadManager
import android.content.pm.PackageManager
import android.view.View
import android.webkit.*
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solrito.app.databinding.ActivitySplashBinding
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*
import org.robolectric.util.ReflectionHelpers
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit.MILLISECONDS

/** The README's start command runs the first test. */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * setup() runs create, start and resume, so the WebView already has its clients and first URL.
     */
    private val activity by lazy { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
    private val webView by lazy { activity.findViewById<WebView>(R.id.webView) }
    private val swipeRefresh by lazy { activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh) }
    /**
     * The shadow records every request enqueued by MainActivity.download.
     */
    private val downloads by lazy { shadowOf(activity.getSystemService(DownloadManager::class.java)) }

    @Test
    fun launcherShowsSplashThenOpensMainActivity() {
        // The launcher intent names the splash class, so the test loads it by name instead of
        // hard-coding it.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val splash = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup().get()
        // Advances the main looper's clock by 1.9 s so the splash's delayed work runs before the
        // checks.
        ShadowLooper.idleMainLooper(1900, MILLISECONDS)
        assertEquals(android.R.anim.fade_in, shadowOf(splash).pendingTransitionEnterAnimationResourceId)
        assertTrue(splash.isFinishing)

        // Starts MainActivity from the exact intent the splash fired.
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val url = shadowOf(main.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        println("Launched ${splash.javaClass.simpleName}; after 1.9 s ${main.javaClass.simpleName} shows $url")
        assertEquals(app.getString(R.string.site_url), url)
    }

    @Test
    fun backOnRecreatedSplashOpensNoMainActivity() {
        // recreate() puts the splash through a configuration change before the back press; after
        // the same 1.9 s no activity may be started.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().recreate().get()
        splash.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper(1900, MILLISECONDS)
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun bindingNamesTheMissingView() {
        // Generated view binding throws with the missing view's full resource name when bound to a
        // layout without it.
        val error = assertThrows(NullPointerException::class.java) { ActivitySplashBinding.bind(FrameLayout(app)) }
        assertEquals("Missing required view with ID: com.solrito.app:id/splashLoader", error.message)
    }

    @Test
    fun pageRunsJavaScriptWithProgressBarUntilDone() {
        assertTrue(webView.settings.javaScriptEnabled)
        val progress = activity.findViewById<ProgressBar>(R.id.topProgress)
        webView.webChromeClient!!.onProgressChanged(webView, 40)
        assertEquals(40, progress.progress)
        webView.webChromeClient!!.onProgressChanged(webView, 100)
        // isShown is false here because the bar's visibility became GONE.
        assertFalse(progress.isShown)
    }

    @Test
    fun pullToRefreshReloadsUntilPageFinished() {
        swipeRefresh.isRefreshing = true
        // SwipeRefreshLayout offers no public way to fire its listener, so the private field is
        // read by reflection.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(swipeRefresh, "mListener").onRefresh()
        assertEquals(1, shadowOf(webView).reloadInvocations)
        webView.webViewClient.onPageFinished(webView, null)
        assertFalse(swipeRefresh.isRefreshing)
    }

    @Test
    fun onlyMainFrameErrorShowsOfflineViewUntilRetry() {
        val offlineView = activity.findViewById<View>(R.id.offlineView)
        // A sub-resource error runs first and must leave the page shown; the main-frame error then
        // must swap in the offline panel.
        for (mainFrame in listOf(false, true)) {
            // The proxy answers every call with mainFrame, so isForMainFrame reports it; the
            // handler calls nothing else.
            val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> mainFrame }
            // The handler ignores code and description, so any values do.
            val error = object : WebResourceError() { override fun getErrorCode() = -2; override fun getDescription() = "" }
            webView.webViewClient.onReceivedError(webView, request as WebResourceRequest, error)
            assertEquals(mainFrame, offlineView.isShown && !swipeRefresh.isShown)
        }
        activity.findViewById<View>(R.id.retryButton).performClick()
        assertTrue(swipeRefresh.isShown && !offlineView.isShown)
        // Only the retry counts, since the sub-resource error triggers no reload.
        assertEquals(1, shadowOf(webView).reloadInvocations)
    }

    @Test
    fun backGoesBackThenExitsOnlyOnASecondPress() {
        shadowOf(webView).setCanGoBack(true)
        // With history present the press goes back and shows no toast.
        back()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        shadowOf(webView).setCanGoBack(false)
        // Without history the first press only arms the window; the next press, at the same
        // uptime, falls inside it and finishes.
        back()
        assertToast(R.string.exit_confirm)
        assertFalse(activity.isFinishing)
        back()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun downloadGoesToDownloadManagerUnlessItRefusesTheLink() {
        // The URL has no file name, so a.pdf comes from the Content-Disposition header supplied by
        // download().
        download("https://example.com/get?id=7")
        val request = shadowOf(downloads.getRequest(0))
        assertEquals("application/pdf", request.mimeType)
        assertTrue(request.destination.path!!.endsWith("/Download/a.pdf"))
        assertToast(R.string.downloading)
        download("blob:https://example.com/1")
        // The blob: link is refused when the request is built, so the count stays at the first
        // request's 1.
        assertEquals(1, downloads.requestCount)
        assertToast(R.string.download_failed)
    }

    @Test
    @Config(sdk = [28])
    fun android9DownloadsNothingWhenStorageIsRefused() {
        download("https://example.com/a.pdf")
        val asked = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(0, downloads.requestCount)
        assertToast(R.string.permission_denied)
    }

    private fun back() = activity.onBackPressedDispatcher.onBackPressed()

    private fun assertToast(text: Int) = assertEquals(app.getString(text), ShadowToast.getTextOfLatestToast())

    /**
     * Arguments are URL, user agent, Content-Disposition, MIME type and a content length of 9,
     * which the listener ignores.
     */
    private fun download(url: String) = shadowOf(webView).downloadListener
        .onDownloadStart(url, "Agent", "attachment; filename=\"a.pdf\"", "application/pdf", 9)
}
