/*
 * Builds the launcher activity, advances the main looper by 2.5 seconds of its clock, then follows
 * any activity the splash started by building it from the recorded intent. The screen is that
 * activity's decor view plus the latest dialog's decor view if that dialog is still showing. Both
 * are painted onto one bitmap, written as PNG and scanned for text. NATIVE graphics mode is what
 * lets the canvas produce real pixels.
 */
package com.lanlenix.meet

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.lanlenix.meet.activity.SplashActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The start command (see README): runs the app from its launcher activity against the server
 * stand-in, then saves what the screen shows and prints its texts. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val server = startServer()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        val screen = shadowOf(splash).nextStartedActivity?.let {
            // The class comes from the intent's component name, so the built activity receives the
            // same intent and extras the splash sent; the cast to Activity is unchecked.
            Robolectric.buildActivity(Class.forName(it.component!!.className) as Class<android.app.Activity>, it).setup().get()
        } ?: splash
        // Index 0 is always the activity, so root sizes the bitmap and any second entry is the
        // dialog.
        val views = listOfNotNull(screen.window.decorView, ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView)
        val root = views[0]
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        views.forEach { view ->
            if (view !== root) {
                canvas.drawARGB(128, 0, 0, 0)
                // The dialog is measured at no more than 90% of the root width, e.g. 972 of 1080
                // pixels, then laid out at its own measured size.
                view.measure(View.MeasureSpec.makeMeasureSpec(root.width * 9 / 10, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.AT_MOST))
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                canvas.save()
                // Centres the dialog: a 972-wide dialog on a 1080-wide root is shifted 54 pixels
                // right, over the half-alpha black fill that dims the activity beneath.
                canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
            }
            view.draw(canvas)
            if (view !== root) canvas.restore()
        }
        val file = File("target/screenshots/start.png").absoluteFile
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${screen.javaClass.simpleName}")
        println("Screenshot: $file")
        println("Texts: " + views.flatMap { texts(it) }.filter { it.isNotBlank() })
        server.stop()
    }
}
