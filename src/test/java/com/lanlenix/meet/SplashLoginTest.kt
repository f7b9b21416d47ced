/*
 * Robolectric tests cover SplashActivity's delayed start and first-launch privacy dialog, and
 * LoginActivity's checks against a local MeetServer. The splash waits 2000 ms of looper time. With
 * no "first" flag in SpUtils, it shows a dialog whose two ClickSpan links open
 * ShowMemberItemActivityOld, and agreeing stores "YES" and opens Login. Login validates input,
 * shows the server's message on failure, and on success fills AccountUtils and opens MainActivity.
 * setUp does not log in, since login is itself under test.
 */
package com.lanlenix.meet

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.widget.TextView
import com.lanlenix.baselibrary.utils.ClickSpan
import com.lanlenix.baselibrary.utils.SpUtils
import com.lanlenix.meet.activity.LoginActivity
import com.lanlenix.meet.activity.MainActivity
import com.lanlenix.meet.activity.ShowMemberItemActivityOld
import com.lanlenix.meet.activity.SplashActivity
import com.lanlenix.meet.utils.AccountUtils
import com.lanlenix.meet.net.MeetHttpClient
import java.time.Duration
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.MeetServer

@RunWith(RobolectricTestRunner::class)
class SplashLoginTest {
    private lateinit var server: MeetServer

    @Before
    fun setUp() {
        server = startServer()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Advances the looper 2000 ms after setup so the splash's delayed step has run.
     */
    private fun splashAfterDelay(): SplashActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        return splash
    }

    @Test
    fun firstLaunchShowsPrivacyDialogWhoseLinksOpenTheTermsAndAgreeingOpensLogin() {
        val splash = splashAfterDelay()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val content = dialog.findViewById<TextView>(R.id.tvContent)
        // Collects every ClickSpan across the whole dialog text.
        val links = (content.text as Spanned).let { it.getSpans(0, it.length, ClickSpan::class.java) }
        assertEquals(2, links.size)

        // The second link is the privacy policy.
        links[1].onClick(content)
        val terms = shadowOf(splash).nextStartedActivity
        assertEquals(ShowMemberItemActivityOld::class.java.name, terms.component!!.className)
        assertEquals("隐私政策", terms.getStringExtra("title"))
        // Built from that intent, the page shows the title and loads the url extra in its WebView.
        val page = Robolectric.buildActivity(ShowMemberItemActivityOld::class.java, terms).setup().get()
        assertEquals("隐私政策", page.binding.titleText.text.toString())
        assertEquals(terms.getStringExtra("url"), shadowOf(page.webView).lastLoadedUrl)

        // Agreeing stores the flag, opens Login and finishes the splash.
        dialog.findViewById<TextView>(R.id.tvAgree).performClick()
        assertEquals("YES", SpUtils.getString("first"))
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun laterLaunchGoesStraightToLogin() {
        SpUtils.put("first", "YES")
        val splash = splashAfterDelay()
        // With the flag already set, no dialog appears.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun leavingTheSplashWithinTheDelayOpensNothing() {
        SpUtils.put("first", "YES")
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The splash is destroyed before the delay ends, so nothing is started when the 2000 ms
        // pass.
        splash.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertNull(shadowOf(splash.get()).nextStartedActivity)
    }

    @Test
    fun loginChecksInputsShowsServerMessageAndOpensMainOnSuccess() {
        // Paused and resumed first, as by a dialog-style screen on top.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().pause().resume().get()
        // Records logged to the java.util.logging logger named after OkHttpClient are collected as
        // message strings.
        val requests = ArrayList<String>()
        val okHttpLog = Logger.getLogger(OkHttpClient::class.java.name)
        val logHandler = object : Handler() {
            override fun publish(record: LogRecord) { requests.add(record.message) }
            override fun flush() {}
            override fun close() {}
        }
        okHttpLog.addHandler(logHandler)
        val account = login.binding.etAccount
        val password = login.binding.etPassword

        // These toasts are read without waiting, so the input checks answer on the click itself;
        // the account is checked before the password.
        account.setText("")
        login.binding.tvLogin.performClick()
        assertEquals("请输入用户名", toastText(login))
        account.setText("test_user")
        password.setText("")
        login.binding.tvLogin.performClick()
        assertEquals("请输入用户名密码", toastText(login))

        password.setText("wrong")
        login.binding.tvLogin.performClick()
        // A wrong password gets the server's message as a toast, starts nothing and leaves the
        // session logged out.
        waitUntil { toastText(login) == "用户名或密码错误" }
        assertNull(shadowOf(login).nextStartedActivity)
        assertFalse(AccountUtils.isLogin())
        // The credentials go in the form body, not in the logged request line.
        assertTrue(requests.any { it.startsWith("--> POST") && it.endsWith("/meeting/meeting/api/app/login") })
        // No logged POST line may contain the password text.
        assertTrue(requests.none { it.startsWith("--> POST") && "password" in it })
        // The logger is global, so the handler is removed before the next login.
        okHttpLog.removeHandler(logHandler)

        password.setText("PASSWORD_PLACEHOLDER")
        login.binding.tvLogin.performClick()
        var next: Intent? = null
        // Polls until MainActivity is started.
        waitUntil { next = shadowOf(login).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // A successful login sets the user id and a non-empty token.
        assertEquals("10001", AccountUtils.userId)
        assertTrue(AccountUtils.token.isNotEmpty())
        assertTrue(AccountUtils.isLogin())
        // The directory of the OkHttp cache behind MeetHttpClient.retrofit; the !! requires a
        // cache to be configured.
        val cache = (MeetHttpClient.retrofit.callFactory() as OkHttpClient).cache!!.directory
        // The client is built once per process, so its cache may sit in an earlier test's app dir.
        assertTrue(cache.isAbsolute)
        // Only names are compared. For example, a cacheDir named cache expects a client directory
        // ending in cache/cache.
        assertEquals(listOf("cache", login.cacheDir.name), listOf(cache.name, cache.parentFile!!.name))

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // The main screen built from that intent has three bottom navigation items.
        assertEquals(3, main.binding.navView.menu.size())
    }
}
