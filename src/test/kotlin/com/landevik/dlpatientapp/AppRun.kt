package com.landevik.dlpatientapp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.platform.app.InstrumentationRegistry
import com.landevik.dlpatientapp.ui.activities.ANDSplashScreen
import com.landevik.dlpatientapp.ui.activities.MainActivity
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger

/** Runs the app's own screens in Robolectric against the server stand-in, signed in as a fresh account. */
abstract class AppRun {
    lateinit var account: String

    @Before
    fun startServer() {
        StubServer.start()
        use("new")
        System.clearProperty("msal.error")
        if (System.getProperty("app.log") != null) ShadowLog.stream = System.out
    }

    /** Signs in next as a fresh account of the server stand-in's seed [profile] ("new": a brand-new account). */
    fun use(profile: String) {
        account = "$profile-${javaClass.simpleName}-${counter.incrementAndGet()}"
        System.setProperty("msal.account", account)
    }

    /** Runs the main looper (its clock 100 ms a step) until [done] holds, while the app's background calls go on. */
    fun waitFor(what: String, seconds: Int = 20, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    private val started = mutableListOf<ActivityController<*>>()

    fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(cls, intent).setup().also { started += it }

    /** Ends the screens a test started, so their late answers and observers can't reach the next test. */
    @After
    fun closeScreens() {
        started.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        // answers still on their way land on the ended screens, not in the next test
        val end = System.currentTimeMillis() + 1500
        while (System.currentTimeMillis() < end) {
            runCatching { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
            Thread.sleep(20)
        }
    }

    /** Waits for [from] to start an activity of [cls], and starts it. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        var intent: Intent? = null
        waitFor("${cls.simpleName} from ${from.javaClass.simpleName}") {
            intent = shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == cls.name } ?: intent
            intent != null
        }
        return start(cls, intent).get()
    }

    /** Runs [check] on a copy of [activity] created from its saved state, as after rotation or process death; [activity] carries on. */
    fun <T : FragmentActivity> rebuilt(activity: T, check: (T) -> Unit) {
        val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, it) }
        activity.onStateNotSaved()
        val copy = Robolectric.buildActivity(activity.javaClass, activity.intent).create(state)
        check(copy.get())
        copy.destroy()
    }

    /** Starts the app from its launcher and follows its start flow to MainActivity. */
    fun home(profile: String = "done"): MainActivity = use(profile).let { next(start(ANDSplashScreen::class.java).get(), MainActivity::class.java) }

    /** The fragment now shown in [activity]'s container. */
    inline fun <reified F : Fragment> shown(activity: AppCompatActivity): F {
        lateinit var f: F
        waitFor(F::class.java.simpleName) {
            activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.also { f = it } != null
        }
        return f
    }

    companion object {
        private val counter = AtomicInteger()
    }
}
