/*
 * Runs MainActivity against the server started in setUp, with the default time zone pinned for
 * each test and restored in tearDown. Tests reach the home list through the single MeetFragment
 * the fragment manager holds and wait with waitUntil until the adapter count arrives. They idle
 * the main looper before reading a row so its view holder is bound.
 */
package com.lanlenix.meet

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.bindingAdapter
import com.lanlenix.meet.activity.MainActivity
import com.lanlenix.meet.activity.ParticipantManageActivity
import com.lanlenix.meet.dialog.PayCodeDialog
import com.lanlenix.meet.fragment.MeetFragment
import java.time.Duration
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.MeetServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class MainMeetTest {
    private lateinit var server: MeetServer
    /**
     * Read when the instance is built, before setUp changes the default, so tearDown can restore
     * the zone the JVM had.
     */
    private val zone = TimeZone.getDefault()

    @Before
    fun setUp() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai")) // the meetings' own time zone
        server = startServer()
    }

    @After
    fun tearDown() {
        server.stop()
        TimeZone.setDefault(zone)
    }

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * single() fails the test if the fragment manager holds no MeetFragment or more than one.
     */
    private fun homeList(main: MainActivity): RecyclerView =
        main.supportFragmentManager.fragments.filterIsInstance<MeetFragment>().single().binding.rlMeet

    private fun row(list: RecyclerView, position: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        // The holder is null until the row is laid out, so the idle above is needed; the !! turns
        // a missing row into a failure.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun mainOpensOnSignTabSwitchesTabsAndShowsThePayCodes() {
        login()
        val main = main()
        val nav = main.binding.navView
        // The sign tab is pager index 1 and selected on opening. Its menu title reads the scan
        // label while selected and switches back to the sign label on other tabs.
        assertEquals("签到", main.binding.tvTitle.text.toString())
        assertEquals(1, main.binding.vpMain.currentItem)
        assertEquals("扫码", nav.menu.findItem(R.id.navigation_sign).title.toString())

        nav.selectedItemId = R.id.navigation_home
        assertEquals(0, main.binding.vpMain.currentItem)
        assertEquals("SMM会议", main.binding.tvTitle.text.toString())
        assertEquals("签到", nav.menu.findItem(R.id.navigation_sign).title.toString())
        nav.selectedItemId = R.id.navigation_register
        assertEquals(2, main.binding.vpMain.currentItem)
        assertEquals("SMM会议", main.binding.tvTitle.text.toString())
        nav.selectedItemId = R.id.navigation_sign
        assertEquals("扫码", nav.menu.findItem(R.id.navigation_sign).title.toString())
        val items = nav.getChildAt(0) as ViewGroup
        // performLongClick returns true only when the long click was handled, so every bottom-bar
        // item must consume it.
        assertTrue((0 until items.childCount).all { items.getChildAt(it).performLongClick() })

        main.binding.flPayCode.findViewById<View>(R.id.llPayCode).performClick()
        val dialog = ShadowDialog.getLatestDialog() as PayCodeDialog
        val wx = dialog.findViewById<TextView>(R.id.tvWx)
        val ali = dialog.findViewById<TextView>(R.id.tvAli)
        val code = dialog.findViewById<ImageView>(R.id.ivPayCode)
        // The wx label starts selected, and each tap swaps the selection and the code image.
        // Images are compared by constantState because getDrawable returns a new Drawable that
        // shares state with the one shown.
        assertTrue(wx.isSelected && !ali.isSelected)
        ali.performClick()
        assertTrue(ali.isSelected && !wx.isSelected)
        assertEquals(main.getDrawable(R.mipmap.icon_pay_ali)!!.constantState, code.drawable.constantState)
        wx.performClick()
        assertTrue(wx.isSelected && !ali.isSelected)
        assertEquals(main.getDrawable(R.mipmap.icon_pay_wx)!!.constantState, code.drawable.constantState)
    }

    @Test
    fun backClosesOnlyOnASecondPressWithinOneAndAHalfSeconds() {
        login()
        val main = main()
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        main.dispatchKeyEvent(back)
        assertEquals("再按一次退出程序", toastText(main))
        assertFalse(main.isFinishing)
        Thread.sleep(1600) // the activity reads the wall clock
        // 1600 ms exceeds the 1.5-second window, so this press counts as a new first press and
        // only the third, right after it, finishes the activity.
        main.dispatchKeyEvent(back)
        assertFalse(main.isFinishing)
        main.dispatchKeyEvent(back)
        assertTrue(main.isFinishing)
    }

    @Test
    fun homeTabListsTheMeetingsAndATapOpensTheirParticipants() {
        login()
        val main = main()
        main.binding.navView.selectedItemId = R.id.navigation_home
        val list = homeList(main)
        waitUntil { list.bindingAdapter.itemCount == 3 }

        assertEquals(listOf("2026中国有色金属产业峰会", "进行中", "聚焦铜铝锌镍供需格局与价格走势", "2026.12.11-2026.12.13", "上海国际会议中心"),
            texts(row(list, 0)))
        assertEquals(listOf("2027新能源材料供需对接会", "待召开", "锂钴镍材料上下游企业面对面洽谈", "待定", "地点待定"), texts(row(list, 1)))
        // INVISIBLE rather than GONE: the location view keeps its space in a row whose place is
        // still undecided.
        assertEquals(View.INVISIBLE, row(list, 1).findViewById<View>(R.id.tv_location).visibility)
        assertEquals("已召开", row(list, 2).findViewById<TextView>(R.id.tv_status).text.toString())

        row(list, 2).performClick()
        // The third row opens ParticipantManageActivity with that meeting's name and id as extras.
        val next = shadowOf(main).nextStartedActivity
        assertEquals(ParticipantManageActivity::class.java.name, next.component!!.className)
        assertEquals("2026铜产业链年会", next.getStringExtra(ParticipantManageActivity.MEET_NAME))
        assertEquals("MT2026031403", next.getStringExtra(ParticipantManageActivity.MEET_ID))
    }

    @Test
    fun pullToRefreshShowsTheNewListAfterARefusedLoad() {
        val main = main()
        main.binding.navView.selectedItemId = R.id.navigation_home
        // Without a login, the first load is refused with the expired-login toast and the list
        // stays empty.
        waitUntil { toastText(main) == "登录已失效,请重新登录" }
        val list = homeList(main)
        assertEquals(0, list.bindingAdapter.itemCount)

        login()
        main.supportFragmentManager.fragments.filterIsInstance<MeetFragment>().single().binding.refreshPage.autoRefresh()
        // Two seconds of looper time let the refresh started by autoRefresh run before the list
        // must hold three meetings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitUntil { list.bindingAdapter.itemCount == 3 }
    }
}
