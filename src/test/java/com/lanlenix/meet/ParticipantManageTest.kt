/*
 * Opens the participant screen for one meeting against a freshly started server after login, then
 * checks tab counts, paging, field searches and dialling. Each check waits on the binding adapter
 * with waitUntil, idles the main looper before reading a row, and reads the counters in unsigned,
 * signed, all order through counts. The last test covers SearchActivity, with the same list, empty
 * view and clear button.
 */
package com.lanlenix.meet

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.lanlenix.meet.activity.ParticipantManageActivity
import com.lanlenix.meet.activity.SearchActivity
import com.lanlenix.meet.model.PersonSignInfo
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.MeetServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class ParticipantManageTest {
    private lateinit var server: MeetServer

    @Before
    fun setUp() {
        server = startServer()
        login()
    }

    @After
    fun tearDown() = server.stop()

    private fun manage(): ParticipantManageActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ParticipantManageActivity::class.java)
            .putExtra(ParticipantManageActivity.MEET_NAME, "2026中国有色金属产业峰会")
            .putExtra(ParticipantManageActivity.MEET_ID, "MT2026121101")
        return Robolectric.buildActivity(ParticipantManageActivity::class.java, intent).setup().get()
    }

    /**
     * Reads names from the adapter's models, not the views, so rows off screen count too; !! fails
     * when no models were set.
     */
    private fun names(list: RecyclerView) = list.bindingAdapter.models!!.map { (it as PersonSignInfo).customer_name }

    private fun row(list: RecyclerView, position: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Order is unsigned, signed, all: the full meeting shows 8, 5 and 13, where 8 plus 5 gives 13.
     */
    private fun counts(a: ParticipantManageActivity) =
        listOf(a.binding.tvUnSignNum, a.binding.tvSignNum, a.binding.tvAllNum).map { it.text.toString() }

    /** Picks a type in the SearchTypePop that tvSearchType opens. */
    private fun chooseType(typeLabel: TextView, id: Int) {
        typeLabel.performClick()
        // The type list is a PopupWindow, so it is reached through the shadow application's latest
        // popup rather than the activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(id).performClick()
    }

    @Test
    fun tabsLoadTheirParticipantsWithCountsAndPageOnLoadMore() {
        val a = manage()
        val list = a.binding.rvMeetPerson
        waitUntil { list.bindingAdapter.itemCount == 8 }
        assertEquals("2026中国有色金属产业峰会", a.binding.tvMeetName.text.toString())
        // The unsigned tab is selected on opening and lists all eight unsigned participants.
        assertTrue(a.binding.tvUnSignTips.isSelected)
        assertEquals(listOf("8", "5", "13"), counts(a))
        val unsigned = row(list, 0)
        // Blank texts are filtered out so only filled views are compared.
        assertEquals(listOf("王芳", "/总经理", "江苏华宇铜业有限公司", "13800138002", "负责人PIC：李娜", "拨打电话", "未签到"),
            texts(unsigned).filter { it != "" })
        val emptyPhone = row(list, names(list).indexOf("杨静")).findViewById<View>(R.id.tvCallPhone)
        // A participant without a phone gets a disabled call button drawn at 0.2 alpha.
        assertFalse(emptyPhone.isEnabled)
        assertEquals(0.2f, emptyPhone.alpha)

        a.binding.llSignNum.performClick()
        waitUntil { list.bindingAdapter.itemCount == 5 }
        assertTrue(a.binding.tvSignTips.isSelected && !a.binding.tvUnSignTips.isSelected)
        assertEquals(listOf("张伟", "/采购经理", "上海金属材料有限公司", "13800138001", "负责人PIC：李娜",
            "签到渠道：二维码", "签到时间：2026-12-11 09:05:12", "签到PIC：测试员"), texts(row(list, 0)).filter { it != "" })
        // Signed rows add channel, time and PIC lines and show the sign-state icon.
        assertEquals(View.VISIBLE, row(list, 0).findViewById<View>(R.id.ivSignState).visibility)

        a.binding.llAllNum.performClick()
        // The all tab first shows 10 of the 13. Load-more appends the other 3 without changing the
        // counters, and refresh goes back to the first 10.
        waitUntil { list.bindingAdapter.itemCount == 10 }
        a.binding.refreshPage.autoLoadMore()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil { list.bindingAdapter.itemCount == 13 }
        assertEquals(listOf("8", "5", "13"), counts(a))
        a.binding.refreshPage.autoRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil { list.bindingAdapter.itemCount == 10 }
    }

    @Test
    fun searchSendsTheKeyInTheChosenFieldShowsEmptyViewAndClears() {
        val a = manage()
        val list = a.binding.rvMeetPerson
        waitUntil { list.bindingAdapter.itemCount == 8 }

        chooseType(a.binding.tvSearchType, R.id.tvPIC)
        assertEquals("PIC", a.binding.tvSearchType.text.toString())
        a.binding.etSearch.setText("周涛")
        a.binding.tvSearch.performClick()
        // A PIC search replaces the counters with the result's own 3, 1 and 4, and the list shows
        // the three unsigned matches.
        waitUntil { counts(a) == listOf("3", "1", "4") }
        assertEquals(listOf("黄敏", "徐刚", "朱琳"), names(list))

        chooseType(a.binding.tvSearchType, R.id.tvName)
        a.binding.etSearch.setText("李娜")
        a.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A name that matches nobody hides refreshPage, shows tvEmpty and zeroes all three
        // counters.
        waitUntil { a.binding.tvEmpty.visibility == View.VISIBLE }
        assertEquals(View.GONE, a.binding.refreshPage.visibility)
        assertEquals(listOf("0", "0", "0"), counts(a))

        a.binding.etSearch.setText("王芳")
        a.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { names(list) == listOf("王芳") }
        // A later match swaps the two views back.
        assertEquals(View.VISIBLE, a.binding.refreshPage.visibility)
        assertEquals(View.GONE, a.binding.tvEmpty.visibility)

        a.binding.ivDel.performClick()
        // The delete button empties the box and the list, then hides both the list and the empty
        // view.
        assertEquals("", a.binding.etSearch.text.toString())
        assertEquals(0, list.bindingAdapter.itemCount)
        assertEquals(View.GONE, a.binding.refreshPage.visibility)
        assertEquals(View.GONE, a.binding.tvEmpty.visibility)
    }

    @Test
    fun dialAsksForThePermissionFirstThenDialsTheTappedRow() {
        val a = manage()
        val list = a.binding.rvMeetPerson
        waitUntil { list.bindingAdapter.itemCount == 8 }

        row(list, 1).findViewById<View>(R.id.tvCallPhone).performClick()
        // The first call tap has no CALL_PHONE grant, so it only requests the permission;
        // Robolectric records that request as a started activity with the request-permissions
        // action.
        val request = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CALL_PHONE), request.requestedPermissions.toList())
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(a).nextStartedActivity.action)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        // After the grant, the result callback dials the row tapped before it, row 1, not row 0.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val dial = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13800138003", dial.dataString)

        row(list, 0).findViewById<View>(R.id.tvCallPhone).performClick()
        // With the permission held, a tap dials at once.
        assertEquals("tel:13800138002", shadowOf(a).nextStartedActivity.dataString)
    }

    @Test
    fun searchScreenFindsByTypeShowsEmptyViewClearsAndDials() {
        // SearchActivity takes the meeting id under the literal key meetId.
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java).putExtra("meetId", "MT2026121101")
        val a = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val list = a.binding.rvMeetPerson

        chooseType(a.binding.tvSearchType, R.id.tvCompanyName)
        a.binding.etSearch.setText("上海金属")
        a.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A company search shows signed-row details, and the second match's call button dials its
        // own number.
        waitUntil { names(list) == listOf("张伟", "朱琳") }
        assertEquals(listOf("张伟", "/采购经理", "上海金属材料有限公司", "13800138001", "负责人PIC：李娜",
            "签到渠道：二维码", "签到时间：2026-12-11 09:05:12", "签到PIC：测试员"), texts(row(list, 0)).filter { it != "" })
        row(list, 1).findViewById<View>(R.id.tvCallPhone).performClick()
        val dial = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:13800138013", dial.dataString)

        chooseType(a.binding.tvSearchType, R.id.tvPhone)
        a.binding.etSearch.setText("1390013")
        a.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // A number that matches no one shows tvEmpty and hides the list; an exact number then
        // brings back one row.
        waitUntil { a.binding.tvEmpty.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)

        a.binding.etSearch.setText("13800138006")
        a.binding.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { list.visibility == View.VISIBLE && names(list) == listOf("赵强") }
        a.binding.ivDel.performClick()
        assertEquals("", a.binding.etSearch.text.toString())
        // Clearing here also hides the list, the same end state as on the participant screen.
        assertEquals(0, list.bindingAdapter.itemCount)
        assertEquals(View.GONE, a.binding.tvEmpty.visibility)
        assertEquals(View.GONE, list.visibility)
    }
}
