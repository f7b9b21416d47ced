/*
 * Robolectric tests drive scanning and signing, from MainActivity's scan fragment through
 * ScanActivity, against a local MeetServer. Each test logs in first and stops the server
 * afterwards. A scan is simulated by finding the ScanUtil.ACTION_SCAN request the screen started
 * and returning RESULT_OK with an HmsScan in the "SCAN_RESULT" extra. The card and its
 * "label|value" detail rows then fill in, so each check first waits on visible text. Ordinary
 * participants sign through the SignTipsDialog confirm, VIP ones sign on the first tap, and the
 * error cases show tvSignError or close the screen.
 */
package com.lanlenix.meet

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.drake.brv.utils.bindingAdapter
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.lanlenix.meet.activity.MainActivity
import com.lanlenix.meet.activity.ScanActivity
import com.lanlenix.meet.dialog.ResultDialog
import com.lanlenix.meet.dialog.SignTipsDialog
import com.lanlenix.meet.fragment.ScanFragment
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.MeetServer

@RunWith(RobolectricTestRunner::class)
class ScanSignTest {
    private lateinit var server: MeetServer
    /**
     * Read through a getter on every use rather than stored, so it always returns the application
     * of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // A new server is started for every test, before login() runs.
        server = startServer()
        login()
    }

    @After
    fun tearDown() = server.stop()

    /** The scanner request the screen started since the last look, skipping permission requests. */
    private fun scanRequest(scan: ScanActivity): Intent? = generateSequence { shadowOf(scan).nextStartedActivityForResult }
        .map { it.intent }.firstOrNull { it.action == ScanUtil.ACTION_SCAN }

    /** Answers the scanner request the screen has open with the given cipher. */
    private fun answerScan(scan: ScanActivity, cipher: String) =
        shadowOf(scan).receiveResult(scanRequest(scan)!!, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", HmsScan(cipher)))

    /**
     * Grants both permissions before the screen is built, so the scanner opens during setup with
     * no permission round trip. It then answers with the cipher and returns once tvName has any
     * text, which shows the card was filled.
     */
    private fun scanned(cipher: String): ScanActivity {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        answerScan(scan, cipher)
        waitUntil { scan.binding.tvName.text.isNotEmpty() }
        return scan
    }

    /**
     * Each model of the detail list is a "label|value" string; the !! fails the test if the
     * adapter has no models yet.
     */
    private fun details(scan: ScanActivity) = scan.binding.rvDetails.bindingAdapter.models!!.map { it as String }

    @Test
    fun scanButtonAsksForCameraThenScansAndSignsOrdinaryParticipantAfterConfirm() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idles the main looper so MainActivity's fragments exist before index 1 is read.
        shadowOf(Looper.getMainLooper()).idle()
        (main.fragments[1] as ScanFragment).binding.tvScan.performClick()
        // The intent the scan button fired is passed to buildActivity below, so ScanActivity
        // starts from that exact intent.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ScanActivity::class.java.name, next.component!!.className)

        val scan = Robolectric.buildActivity(ScanActivity::class.java, next).setup().get()
        // With no permissions granted, the screen asks for camera and storage and opens no scanner
        // yet, which assertNull(scanRequest(...)) confirms.
        val asked = shadowOf(scan).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE), asked.requestedPermissions.toList())
        assertNull(scanRequest(scan))
        // The grant is set on the shadow application before the result is delivered, so any
        // permission check made in the callback sees it; with both granted the scanner opens.
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        val granted = PackageManager.PERMISSION_GRANTED
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(granted, granted))
        answerScan(scan, "QR1C5E7A03")

        waitUntil { scan.binding.tvName.text == "刘洋" }
        assertEquals("/销售总监", scan.binding.tvPosition.text.toString())
        assertEquals("浙江天成铝业股份有限公司", scan.binding.tvCompanyName.text.toString())
        // The card has six rows before signing, and none of them is a sign row.
        assertEquals(listOf("手机|13800138003", "会议|2026中国有色金属产业峰会", "合作类型|赞助商", "客户状态|HP", "是否参观|是", "PIC|陈静"), details(scan))
        assertEquals(View.VISIBLE, scan.binding.tvUnSign.visibility)
        assertTrue(scan.binding.tvSign.isEnabled)

        // An ordinary participant gets the SignTipsDialog first, and tapping tvYesSign confirms.
        scan.binding.tvSign.performClick()
        val confirm = ShadowDialog.getLatestDialog() as SignTipsDialog
        confirm.findViewById<TextView>(R.id.tvYesSign).performClick()
        waitUntil { scan.binding.tvSign.text == "已签到" }
        assertFalse(scan.binding.tvSign.isEnabled)
        assertEquals(View.VISIBLE, scan.binding.ivSignState.visibility)
        assertEquals(View.GONE, scan.binding.tvUnSign.visibility)
        // After signing there are nine rows. drop(7) skips the six checked above plus the seventh,
        // which in the already-signed test is the sign time, and pins the last two.
        assertEquals(listOf("签到PIC|测试员", "签到渠道|二维码"), details(scan).drop(7))
        // single() also fails if the ResultDialog was shown more than once; after 2000 ms of
        // looper time it must no longer be showing.
        val result = ShadowDialog.getShownDialogs().filterIsInstance<ResultDialog>().single()
        assertTrue(result.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertFalse(result.isShowing)
    }

    @Test
    fun signedParticipantShowsSignedStateAndRescannedVipSignsWithoutConfirm() {
        // This card is already signed, so the button reads 已签到 and is disabled, and the details
        // carry three sign rows after the six base rows.
        val scan = scanned("QR7F3A9C01")
        assertEquals("张伟", scan.binding.tvName.text.toString())
        assertEquals("已签到", scan.binding.tvSign.text.toString())
        assertFalse(scan.binding.tvSign.isEnabled)
        assertTrue(scan.binding.clTop.isSelected)
        assertEquals(listOf("签到时间|2026-12-11 09:05:12", "签到PIC|测试员", "签到渠道|二维码"), details(scan).drop(6))

        // ivScan starts a fresh scanner request, which answerScan then answers with another cipher
        // on the same screen.
        scan.binding.ivScan.performClick()
        answerScan(scan, "QR8B2D4E02")
        waitUntil { scan.binding.tvName.text == "王芳" }
        // The rescanned card replaces the old one: six rows, and the button enabled again.
        assertEquals(6, details(scan).size)
        assertTrue(scan.binding.tvSign.isEnabled)
        // The VIP look is checked through the drawable resource the button background was created
        // from.
        assertEquals(R.drawable.selector_vip_sign_bg, shadowOf(scan.binding.tvSign.background).createdFromResId)
        scan.binding.tvSign.performClick()
        // No SignTipsDialog appears, so the VIP tap signs directly.
        assertTrue(ShadowDialog.getShownDialogs().none { it is SignTipsDialog })
        waitUntil { scan.binding.tvSign.text == "已签到" }
        assertEquals("签到渠道|二维码", details(scan).last())
    }

    @Test
    fun meetingNotStartedOrEndedUnknownCipherAndCancelledScanShowErrorsOrClose() {
        // Built with no permissions granted, so the screen asks at once.
        val scan = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        val asked = shadowOf(scan).lastRequestedPermission
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val granted = PackageManager.PERMISSION_GRANTED
        // Only the camera is granted and storage is denied, so the scanner does not open on its
        // own.
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(granted, PackageManager.PERMISSION_DENIED))
        assertNull(scanRequest(scan))

        // The scan button still opens a scanner request even with storage denied.
        scan.binding.ivScan.performClick()
        answerScan(scan, "QR4D9F2B14")
        waitUntil { scan.binding.tvSignError.visibility == View.VISIBLE }
        assertEquals("当前会议未开始", scan.binding.tvSignError.text.toString())
        // A meeting-time error is shown in tvSignError while llError stays hidden.
        assertEquals(View.GONE, scan.binding.llError.visibility)

        // tvReScan opens the next scanner request on the same screen.
        scan.binding.tvReScan.performClick()
        answerScan(scan, "QR6E1A8C17")
        waitUntil { scan.binding.tvSignError.visibility == View.VISIBLE }
        assertEquals("当前会议已结束", scan.binding.tvSignError.text.toString())

        scan.binding.tvReScan.performClick()
        answerScan(scan, "QR0000BAD")
        // A cipher the server does not resolve gives a toast first; then tvSignError reads
        // 未查询到参会信息 and tvReScan is shown.
        waitUntil { toastText(scan) == "无效的二维码" }
        waitUntil { scan.binding.tvReScan.visibility == View.VISIBLE }
        assertEquals("未查询到参会信息", scan.binding.tvSignError.text.toString())

        scan.binding.tvReScan.performClick()
        // A cancelled scanner result with no data finishes the screen.
        shadowOf(scan).receiveResult(scanRequest(scan)!!, Activity.RESULT_CANCELED, null)
        assertTrue(scan.isFinishing)
    }
}
