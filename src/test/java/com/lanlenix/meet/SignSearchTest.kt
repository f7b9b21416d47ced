/*
 * Robolectric tests drive SignSearchActivity against a local MeetServer after logging in. A
 * keyword sent with the keyboard's search action either fills rvMeetPerson with
 * ParticipantMeetInfo rows or shows tvEmpty. Rows are read through their view holders after idling
 * the main looper. A VIP row signs on the first tap and an ordinary row after the SignTipsDialog
 * confirm, with the update made in place in the same model list. Also checked are the phone
 * detail's CALL_PHONE request and dial, the scan and pay-code buttons, and ScanActivity's link
 * back to search.
 */
package com.lanlenix.meet

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.lanlenix.meet.activity.MainActivity
import com.lanlenix.meet.activity.ScanActivity
import com.lanlenix.meet.activity.SignSearchActivity
import com.lanlenix.meet.dialog.PayCodeDialog
import com.lanlenix.meet.dialog.ResultDialog
import com.lanlenix.meet.dialog.SignTipsDialog
import com.lanlenix.meet.fragment.ScanFragment
import com.lanlenix.meet.model.ParticipantMeetInfo
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.MeetServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class SignSearchTest {
    private lateinit var server: MeetServer

    @Before
    fun setUp() {
        server = startServer()
        login()
    }

    @After
    fun tearDown() = server.stop()

    private fun open() = Robolectric.buildActivity(SignSearchActivity::class.java).setup().get()

    /** Types the keyword and presses the keyboard's search key, then waits for the answer. */
    private fun search(screen: SignSearchActivity, keyword: String) {
        // Both views are hidden first so the wait below ends only when the new answer makes one of
        // them visible. Left as they were, an earlier result would end the wait at once.
        screen.binding.tvEmpty.visibility = View.GONE
        screen.binding.rvMeetPerson.visibility = View.GONE
        screen.binding.etSearch.setText(keyword)
        screen.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { screen.binding.tvEmpty.visibility == View.VISIBLE || screen.binding.rvMeetPerson.visibility == View.VISIBLE }
    }

    /**
     * The customer_name of each model, in list order.
     */
    private fun names(screen: SignSearchActivity) =
        screen.binding.rvMeetPerson.bindingAdapter.models!!.map { (it as ParticipantMeetInfo).customer_name }

    /**
     * Idles so pending layout runs before the lookup; !! fails the test if the row is not laid
     * out.
     */
    private fun row(screen: SignSearchActivity, position: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        return screen.binding.rvMeetPerson.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Drains started intents until one has the given action. A null action matches an intent with
     * no action, such as an explicit one, and every intent passed over is consumed.
     */
    private fun nextStarted(activity: Activity, action: String?): Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == action }

    @Test
    fun searchButtonListsMatchesAndSigningOrdinaryRowAfterConfirmMarksItSigned() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        (main.fragments[1] as ScanFragment).binding.tvSearch.performClick()
        // The intent tvSearch fired is reused to build the search screen.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SignSearchActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(SignSearchActivity::class.java, next).setup().get()

        search(screen, "上海金属")
        // The keyword matches three rows, with 朱琳 twice, in this order.
        assertEquals(listOf("张伟", "朱琳", "朱琳"), names(screen))
        val vip = row(screen, 0)
        // The VIP row has no row background and a selected clTop; the ordinary row below is the
        // reverse.
        assertNull(vip.background)
        assertTrue(vip.findViewById<View>(R.id.clTop).isSelected)
        // The texts of the whole row in layout order: its detail rows as label then value, ending
        // with the disabled sign button.
        assertEquals(listOf("张伟", "/采购经理", "上海金属材料有限公司", "手机", "13800138001", "会议", "2026中国有色金属产业峰会",
            "合作类型", "主办方", "客户状态", "OKY", "是否参观", "是", "PIC", "李娜", "签到时间", "2026-12-11 09:05:12",
            "签到PIC", "测试员", "签到渠道", "二维码", "已签到"), texts(vip))
        assertFalse(vip.findViewById<TextView>(R.id.tvSign).isEnabled)
        val ordinary = row(screen, 1)
        assertNotNull(ordinary.background)
        assertNull(ordinary.findViewById<View>(R.id.clTop).background)
        assertEquals("未签到", ordinary.findViewById<TextView>(R.id.tvUnSign).text.toString())

        // Kept so the test can check that signing updates the row in place instead of loading a
        // new list.
        val models = screen.binding.rvMeetPerson.bindingAdapter.models
        ordinary.findViewById<TextView>(R.id.tvSign).performClick()
        (ShadowDialog.getLatestDialog() as SignTipsDialog).findViewById<TextView>(R.id.tvYesSign).performClick()
        waitUntil { row(screen, 1).findViewById<TextView>(R.id.tvSign).text == "已签到" }
        assertSame(models, screen.binding.rvMeetPerson.bindingAdapter.models)
        // On this screen the channel row reads 名片, unlike 二维码 on the scan screen.
        assertEquals(listOf("签到PIC", "测试员", "签到渠道", "名片", "已签到"), texts(row(screen, 1)).takeLast(5))
        // The other 朱琳 row is untouched by signing row 1.
        assertEquals("签到", row(screen, 2).findViewById<TextView>(R.id.tvSign).text.toString())
        // single() also fails on a second ResultDialog, and 2000 ms of looper time must hide it.
        val result = ShadowDialog.getShownDialogs().filterIsInstance<ResultDialog>().single()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertFalse(result.isShowing)
    }

    @Test
    fun vipRowSignsWithoutConfirm() {
        val screen = open()
        // 王芳 yields one VIP row; signing it shows no confirm and disables the button.
        search(screen, "王芳")
        row(screen, 0).findViewById<TextView>(R.id.tvSign).performClick()
        assertTrue(ShadowDialog.getShownDialogs().none { it is SignTipsDialog })
        waitUntil { row(screen, 0).findViewById<TextView>(R.id.tvSign).text == "已签到" }
        assertFalse(row(screen, 0).findViewById<TextView>(R.id.tvSign).isEnabled)
    }

    @Test
    fun noMatchShowsEmptyViewAndClearResetsTheList() {
        val screen = open()
        // A search with no match shows tvEmpty and hides the list.
        search(screen, "查无此人")
        assertEquals(View.VISIBLE, screen.binding.tvEmpty.visibility)
        assertEquals(View.GONE, screen.binding.rvMeetPerson.visibility)

        // A phone number also matches, and the non-empty answer hides tvEmpty again.
        search(screen, "13800138003")
        assertEquals(listOf("刘洋"), names(screen))
        assertEquals(View.GONE, screen.binding.tvEmpty.visibility)
        // ivDel clears the text, hides the list and empties the adapter.
        screen.binding.ivDel.performClick()
        assertEquals("", screen.binding.etSearch.text.toString())
        assertEquals(View.GONE, screen.binding.rvMeetPerson.visibility)
        assertEquals(0, screen.binding.rvMeetPerson.bindingAdapter.itemCount)
    }

    @Test
    fun phoneRowDialsAfterPermissionAndButtonsOpenScanPayCodeAndSearch() {
        val screen = open()
        search(screen, "刘洋")
        val details = row(screen, 0).findViewById<RecyclerView>(R.id.rvDetails)
        // The first detail row holds the phone number. Tapping its value asks for CALL_PHONE, and
        // no dial starts before the grant.
        details.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvValue).performClick()
        val asked = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), asked.requestedPermissions.toList())
        assertNull(nextStarted(screen, Intent.ACTION_DIAL))
        // The grant is set on the shadow application before the callback, which then starts
        // ACTION_DIAL with the tel: number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("tel:13800138003", nextStarted(screen, Intent.ACTION_DIAL)!!.dataString)

        screen.binding.ivScan.performClick()
        // ivScan opens ScanActivity, and llPayCode inside flPayCode shows the PayCodeDialog.
        assertEquals(ScanActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        screen.binding.flPayCode.findViewById<View>(R.id.llPayCode).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is PayCodeDialog)

        // Built without permissions; the null action passes over intents that carry an action,
        // such as a permission request, and finds the explicit SignSearchActivity intent.
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        scan.binding.tvSearch.performClick()
        assertEquals(SignSearchActivity::class.java.name, nextStarted(scan, null)!!.component!!.className)
    }
}
