package com.lanlenix.meet

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanlenix.meet.utils.AccountUtils
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import server.MeetServer

/**
 * Starts a fresh server stand-in (seed state) on one loopback port for the whole JVM, since the
 * app's Retrofit clients keep the first base URL they read from "meet.server".
 */
fun startServer(): MeetServer {
    // Port 0 makes the OS pick a free port, and use closes that socket before MeetServer binds it.
    // Later calls reuse the stored URL, so a server still running on that port makes start throw.
    val url = System.getProperty("meet.server") ?: ServerSocket(0).use { "http://127.0.0.1:${it.localPort}/" }
        .also { System.setProperty("meet.server", it) }
    return MeetServer.start(url.substringAfterLast(':').trimEnd('/').toInt())
}

/** Logs in on the server stand-in directly and stores the token as LoginActivity would. */
fun login(user: String = "test_user", password: String = "PASSWORD_PLACEHOLDER") {
    val con = URL(System.getProperty("meet.server") + "meeting/meeting/api/app/login?username=$user&password=$password")
        .openConnection() as HttpURLConnection
    con.requestMethod = "POST"
    val body = con.inputStream.bufferedReader().readText()
    // A refused login carries no data, so !! fails here with a NullPointerException.
    AccountUtils.saveToken(Regex("\"meeting_token\":\"([^\"]*)\"").find(body)!!.groupValues[1])
    AccountUtils.saveUserId(Regex("\"user_id\":\"([^\"]*)\"").find(body)!!.groupValues[1])
}

/** Runs the main looper until the condition holds, letting background requests finish. */
fun waitUntil(timeoutMs: Long = 8000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        // Runs the main-thread tasks that finished background calls have posted.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    fail("condition not met in $timeoutMs ms")
}

/** Every text shown under the view, in layout order. */
fun texts(view: View): List<String> = when {
    // A hidden view ends the walk, so texts inside it are left out.
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** The text of the message IToast shows (a Snackbar in the content view), or null. */
fun toastText(activity: Activity): String? {
    shadowOf(Looper.getMainLooper()).idle()
    return activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
}
