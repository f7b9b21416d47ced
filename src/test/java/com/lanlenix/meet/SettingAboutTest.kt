/*
 * Robolectric tests cover SettingActivity and AboutActivity with a local MeetServer and a
 * logged-in session, plus a layout check of TestActivity. The settings screen writes the
 * print-name choice to SpUtils under "showName" and reads it back on reopen. It also logs out at
 * once and checks for updates against the server's version. The about screen opens the terms pages
 * and logs out only after an alert and a 1500 ms delay. Both logouts clear AccountUtils.token and
 * open LoginActivity in a new cleared task.
 */
package com.lanlenix.meet

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.lanlenix.baselibrary.utils.SpUtils
import com.lanlenix.meet.activity.AboutActivity
import com.lanlenix.meet.activity.LoginActivity
import com.lanlenix.meet.activity.SettingActivity
import com.lanlenix.meet.activity.ShowMemberItemActivityOld
import com.lanlenix.meet.activity.TestActivity
import com.lanlenix.meet.utils.AccountUtils
import java.io.File
import java.time.Duration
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import server.MeetServer

@RunWith(RobolectricTestRunner::class)
class SettingAboutTest {
    /**
     * The no-update test reassigns this when it restarts the server, so tearDown stops whichever
     * instance is current.
     */
    private lateinit var server: MeetServer

    @Before
    fun setUp() {
        server = startServer()
        login()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Every call builds a new activity through create, start and resume, so calling it twice
     * stands for reopening the screen.
     */
    private fun setting() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    private fun about() = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

    @Test
    fun settingShowsVersionStoresPrintNameOptionAndSelectsItWhenReopened() {
        val setting = setting()
        val options = with(setting.binding) { listOf(chineseName, englishName, allNames) }
        assertEquals("v2.0.5", setting.binding.version.text.toString())
        // With fresh preferences, no print-name option is selected.
        assertEquals(listOf(false, false, false), options.map { it.isSelected })

        // For each option, the value stored under "showName" and the hint shown; "all" has no
        // hint.
        val expected = listOf("cn" to "（优先打印嘉宾中文名称）", "en" to "（优先打印嘉宾英文名称）", "all" to "")
        // Each click stores its value and leaves only that option selected. For example, i = 1
        // gives "en", the English hint and [false, true, false].
        options.forEachIndexed { i, option ->
            option.performClick()
            assertEquals(expected[i].first, SpUtils.getString("showName"))
            assertEquals(expected[i].second, setting.binding.nameHint.text.toString())
            assertEquals(options.indices.map { it == i }, options.map { it.isSelected })
        }

        // English is stored last, so a new screen reads "en" and selects only the middle option.
        setting.binding.englishName.performClick()
        val reopened = setting()
        assertEquals(listOf(false, true, false), with(reopened.binding) { listOf(chineseName, englishName, allNames) }.map { it.isSelected })
    }

    @Test
    fun settingAboutOpensAboutLogoutClearsTokenAndOpensLoginBackFinishes() {
        val setting = setting()
        setting.binding.about.performClick()
        assertEquals(AboutActivity::class.java.name, shadowOf(setting).nextStartedActivity.component!!.className)

        // Unlike the about screen, logout here needs no confirm: the token and the Login intent
        // are checked right after the click.
        setting.binding.logout.performClick()
        assertEquals("", AccountUtils.token)
        assertLoginInANewClearedTask(shadowOf(setting).nextStartedActivity)

        setting.binding.back.performClick()
        assertTrue(setting.isFinishing)
    }

    @Test
    fun updateCheckOpensTheDownloadLinkOfANewerVersionInANewTask() {
        val setting = setting()
        setting.binding.checkUpdate.performClick()
        var view: Intent? = null
        // The update answer arrives later, so the started-activity queue is polled; the lambda
        // assigns view as a side effect.
        waitUntil { view = shadowOf(setting).nextStartedActivity; view != null }
        assertEquals(Intent.ACTION_VIEW, view!!.action)
        // Because the server has a newer version than the app's v2.0.5, its download link is
        // opened.
        assertEquals(Uri.parse("https://download.example/meet-2.0.6.apk"), view!!.data)
        assertTrue(view!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun updateCheckShowsNoUpdateWhenTheServerHasNoNewerVersion() {
        val seed = File.createTempFile("seed", ".json").apply { deleteOnExit() }
        // The copy differs from the seed only in the server version, which now equals the app's.
        // The replace matches only that exact text and spacing.
        seed.writeText(File("stubs/server/seed.json").readText().replace("\"version\": \"2.0.6\"", "\"version\": \"2.0.5\""))
        server.stop()
        // The property points at the copy only around startServer(). The finally block clears it
        // even if starting throws, so later tests do not see it.
        System.setProperty("meet.seed", seed.path)
        try {
            server = startServer()
        } finally {
            System.clearProperty("meet.seed")
        }

        val setting = setting()
        setting.binding.checkUpdate.performClick()
        // Waits for any toast, then checks that it is the no-update message and that nothing was
        // started.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("暂无更新", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(setting).nextStartedActivity)
    }

    @Test
    fun aboutPagesOpenTheTermsScreenWithTheirUrlAndTitle() {
        val about = about()
        about.binding.privacyPolicy.performClick()
        // Each nextStartedActivity call takes the next intent, so the privacy and agreement
        // intents are read in click order.
        val privacy = shadowOf(about).nextStartedActivity
        about.binding.userAgreement.performClick()
        val agreement = shadowOf(about).nextStartedActivity
        for ((page, url, title) in listOf(
            Triple(privacy, "https://m.company.example/app/privacy", "隐私政策"),
            Triple(agreement, "http://platform.company.example/appcenter/userprotocol", "用户协议")
        )) {
            assertEquals(ShowMemberItemActivityOld::class.java.name, page.component!!.className)
            assertEquals(url, page.getStringExtra("url"))
            assertEquals(title, page.getStringExtra("title"))
        }

        about.binding.back.performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun aboutLogoutAsksCancelKeepsSessionConfirmClearsTokenAndOpensLoginAfterDelay() {
        val token = AccountUtils.token
        val about = about()
        about.binding.logout.performClick()
        // Logout here first shows an alert; the negative button must leave the token unchanged and
        // start nothing.
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("是否确认注销账号?", shadowOf(ask).title.toString())
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Idles so anything the button posted runs before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(token, AccountUtils.token)
        assertNull(shadowOf(about).nextStartedActivity)

        about.binding.logout.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After confirming, the toast and the cleared token come at once. Login opens only when
        // 1500 ms of looper time pass, and then the screen finishes.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast())
        assertEquals("", AccountUtils.token)
        assertNull(shadowOf(about).nextStartedActivity)
        assertFalse(about.isFinishing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertLoginInANewClearedTask(shadowOf(about).nextStartedActivity)
        assertTrue(about.isFinishing)
    }

    /**
     * Masks the flags so other flags may also be set, but both NEW_TASK and CLEAR_TASK are
     * required. For example, NEW_TASK alone masks to a value unequal to flags and fails.
     */
    private fun assertLoginInANewClearedTask(intent: Intent) {
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(flags, intent.flags and flags)
    }

    @Test
    fun testScreenShowsThePayCodeDialogLayout() {
        val screen = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        assertTrue(screen.findViewById<View>(R.id.ivPayCode) is ImageView)
        // The content view's texts, in order, are an empty one, then 微信 and 支付宝.
        assertEquals(listOf("", "微信", "支付宝"), texts(screen.findViewById(android.R.id.content)))
    }
}
