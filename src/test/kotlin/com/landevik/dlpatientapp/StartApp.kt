package com.landevik.dlpatientapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer
import java.io.File
import java.time.Duration
import java.util.logging.LogManager

/**
 * The start command, not a test (it asserts nothing; `mvn test` leaves it out): `mvn test -Dtest=StartApp`.
 * Starts the server stand-in, launches the manifest's launcher activity, follows each activity the app starts
 * (as a device would) until none has started for a few seconds, then prints the screen reached and writes a PNG of it.
 * Settings: -Dmsal.account=<profile>-<name> (the local account), -Dmsal.error=<code> (refuse the sign-in),
 * -Dstart.png=<path> (default target/start.png), -Dapp.log=1 (logcat and HTTP traffic too); add
 * -Dmaven.test.redirectTestOutputToFile=false to see the report on the console.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        if (System.getProperty("app.log") != null) ShadowLog.stream = System.out else LogManager.getLogManager().reset()
        println("server stand-in: " + StubServer.start())
        val app = RuntimeEnvironment.getApplication()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var screen: Activity = launch(launcher, launcher.component!!.className)
        var last = System.currentTimeMillis()
        while (System.currentTimeMillis() - last < 5000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(screen).nextStartedActivity
            val target = next?.resolveActivity(app.packageManager)
            if (target?.packageName == app.packageName) {
                screen = launch(next!!, target!!.className); last = System.currentTimeMillis()
            }
            Thread.sleep(20)
        }
        val fragments = (screen as? FragmentActivity)?.supportFragmentManager?.fragments.orEmpty()
            .filter { it.isVisible }.joinToString { it.javaClass.simpleName }
        println("screen reached: ${screen.javaClass.simpleName}" + if (fragments.isEmpty()) "" else " showing $fragments")
        val view = screen.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.png", "target/start.png")).absoluteFile
        png.parentFile.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: $png")
    }

    private fun launch(intent: Intent, cls: String): Activity =
        Robolectric.buildActivity(Class.forName(cls).asSubclass(Activity::class.java), intent).setup().get()
}
