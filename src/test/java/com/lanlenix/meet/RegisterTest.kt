/*
 * Checks the register tab of MainActivity and the RegisterActivity form against a server started
 * for each test after login. form builds the form and idles the main looper once so work posted
 * during setup is done. Fields are ErrorEditText views whose inner etText and tvErrorTips are
 * reached through input and tip. The default time zone is pinned in setUp and restored in
 * tearDown.
 */
package com.lanlenix.meet

import android.content.Intent
import android.os.Looper
import android.text.InputType
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.drake.brv.utils.bindingAdapter
import com.lanlenix.meet.activity.MainActivity
import com.lanlenix.meet.activity.ParticipantManageActivity
import com.lanlenix.meet.activity.RegisterActivity
import com.lanlenix.meet.dialog.ResultDialog
import com.lanlenix.meet.dialog.SignTipsDialog
import com.lanlenix.meet.fragment.MeetRegisterFragment
import com.lanlenix.meet.model.MeetingListBean
import com.lanlenix.meet.model.PersonSignInfo
import com.lanlenix.meet.view.ErrorEditText
import java.time.Duration
import java.util.TimeZone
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.MeetServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class RegisterTest {
    private lateinit var server: MeetServer
    /**
     * Captured before setUp replaces the default, so tearDown can restore it.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")) // the meetings' own time zone
        server = startServer()
        login()
    }

    @After
    fun tearDown() {
        server.stop()
        TimeZone.setDefault(zone)
    }

    private fun form(meetId: String): RegisterActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), RegisterActivity::class.java)
            .putExtra(RegisterActivity.MEET_NAME, "2026中国有色金属产业峰会").putExtra(RegisterActivity.MEET_ID, meetId)
        return Robolectric.buildActivity(RegisterActivity::class.java, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun input(field: ErrorEditText): EditText = field.findViewById(R.id.etText)

    private fun tip(field: ErrorEditText): TextView = field.findViewById(R.id.tvErrorTips)

    @Test
    fun registerTabSearchesByTitleRefreshesUnfilteredAndOpensTheForm() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.navView.selectedItemId = R.id.navigation_register
        val tab = main.supportFragmentManager.fragments.filterIsInstance<MeetRegisterFragment>().single()
        val list = tab.binding.rlMeet
        // Rows show title, dates, place and the register button; a title search for the keyword
        // then narrows the list to one meeting.
        waitUntil { list.bindingAdapter.itemCount == 3 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("2026中国有色金属产业峰会", "2026.12.11-2026.12.13", "上海国际会议中心", "登记"),
            texts(list.findViewHolderForAdapterPosition(0)!!.itemView))
        assertEquals(listOf("2027新能源材料供需对接会", "待定", "地点待定", "登记"),
            texts(list.findViewHolderForAdapterPosition(1)!!.itemView))

        tab.binding.etSearch.setText("铜")
        tab.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { list.bindingAdapter.itemCount == 1 }
        assertEquals("2026铜产业链年会", list.bindingAdapter.getModel<MeetingListBean>(0).title)

        // Refresh must bring all three back even though the search box still holds the keyword,
        // with two seconds of looper time to run.
        tab.binding.refreshPage.autoRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil { list.bindingAdapter.itemCount == 3 }

        // The register button inside row 1 opens RegisterActivity with that meeting's name and id.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.llRegister).performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(RegisterActivity::class.java.name, next.component!!.className)
        assertEquals("2027新能源材料供需对接会", next.getStringExtra(RegisterActivity.MEET_NAME))
        assertEquals("MT2027041802", next.getStringExtra(RegisterActivity.MEET_ID))
    }

    @Test
    fun formChecksEachFieldConfirmsAndAddsTheParticipant() {
        val form = form("MT2026121101")
        val b = form.binding
        val fields = listOf(b.tvCompanyName, b.tvName, b.tvPosition, b.tvPhone, b.tvAmount)
        assertEquals("2026中国有色金属产业峰会", b.tvMeetName.text.toString())
        // The form opens with every field prefilled; the hints checked next show only once tvRe
        // clears them below.
        assertEquals(listOf("上海哟速尔", "黑崎一护", "死神代理", "13000000000", "1923"), fields.map { input(it).text.toString() })
        assertEquals(listOf("请输入公司名称", "请输入姓名", "请输入职位", "请输入手机号", "请输入金额"), fields.map { input(it).hint.toString() })
        assertEquals(InputType.TYPE_CLASS_PHONE, input(b.tvPhone).inputType)
        // Phone uses the phone keyboard and amount accepts decimals, such as the 88.5 entered
        // later.
        assertEquals(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, input(b.tvAmount).inputType)
        val label = b.tvCompanyName.findViewById<TextView>(R.id.tvHint).text as Spanned
        assertEquals("*公司名称", label.toString())
        // Exactly one colour span must cover the star at index 0 to 1, leaving the label text
        // uncoloured.
        val star = label.getSpans(0, label.length, ForegroundColorSpan::class.java).single()
        assertEquals(form.getColor(R.color.t_DE0000), star.foregroundColor)
        assertEquals(0 to 1, label.getSpanStart(star) to label.getSpanEnd(star))

        b.tvRe.performClick()
        assertTrue(fields.all { input(it).text.isEmpty() })
        b.tvSubmit.performClick()
        // Submitting empty fields opens no dialog and shows the first field's error tip, which
        // typing into that field hides.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(View.VISIBLE, tip(b.tvCompanyName).visibility)
        assertEquals("请输入公司名称", tip(b.tvCompanyName).text.toString())
        input(b.tvCompanyName).setText("宁波港铝")
        assertEquals(View.GONE, tip(b.tvCompanyName).visibility)

        val phone = input(b.tvPhone)
        phone.setText("123")
        // An ACTION_UP 2 pixels inside the right edge at mid-height must hit the field's clear
        // area and wipe the typed text.
        val up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, phone.width - 2f, phone.height / 2f, 0)
        phone.dispatchTouchEvent(up)
        assertEquals("", phone.text.toString())

        listOf(b.tvName to "赵敏", b.tvPosition to "采购主管", b.tvPhone to "13600136000", b.tvAmount to "88.5")
            .forEach { (field, text) -> input(field).setText(text) }
        b.tvSubmit.performClick()
        // A valid submission asks for confirmation first, and the result dialog follows only the
        // confirm button.
        val confirm = ShadowDialog.getLatestDialog() as SignTipsDialog
        assertEquals(listOf("确认完成添加?", "取消", "确定"),
            listOf(R.id.tvTips, R.id.tvNoSign, R.id.tvYesSign).map { confirm.findViewById<TextView>(it).text.toString() })
        confirm.findViewById<View>(R.id.tvYesSign).performClick()
        waitUntil { (ShadowDialog.getLatestDialog() as? ResultDialog)?.isShowing == true }
        val result = ShadowDialog.getLatestDialog()
        assertEquals("添加成功,参会人管理查看添加内容", result.findViewById<TextView>(R.id.tvTips).text.toString())
        // The result dialog must close itself within 2000 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertFalse(result.isShowing)

        val intent = Intent(RuntimeEnvironment.getApplication(), ParticipantManageActivity::class.java)
            .putExtra(ParticipantManageActivity.MEET_ID, "MT2026121101")
        val manage = Robolectric.buildActivity(ParticipantManageActivity::class.java, intent).setup().get()
        // A participant screen opened for the same meeting shows the new entry through an unsigned
        // count of 9, and its last model holds the typed values.
        waitUntil { manage.binding.tvUnSignNum.text.toString() == "9" }
        val added = manage.binding.rvMeetPerson.bindingAdapter.models!!.map { it as PersonSignInfo }.last()
        assertEquals(listOf("赵敏", "宁波港铝", "采购主管", "13600136000"), listOf(added.customer_name, added.company_name, added.position, added.phone))
    }

    @Test
    fun aRefusedRegistrationShowsTheServersMessage() {
        val form = form("MT0000000000")
        // An unknown meeting id is submitted with the prefilled values; the server's refusal text
        // must appear as a toast, and no result dialog may follow.
        form.binding.tvSubmit.performClick()
        (ShadowDialog.getLatestDialog() as SignTipsDialog).findViewById<View>(R.id.tvYesSign).performClick()
        waitUntil { toastText(form) == "会议不存在" }
        assertFalse(ShadowDialog.getLatestDialog() is ResultDialog)
    }
}
