/*
 * Stand-in for an Android device: the start command's host. It starts the stand-in backend, then,
 * with Robolectric as the Android runtime, creates the App, starts the LAUNCHER activity and each
 * activity that the app itself starts in turn, and finally writes what is on screen: a PNG
 * (system property femax.screenshot) and the visible texts on standard output.
 */
package standin.host

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import standin.backend.StandInBackend
import java.io.File
import java.io.FileOutputStream
import kotlin.system.exitProcess

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {

    @Test
    fun start() {
        // Android creates the manifest's content providers before any activity; Robolectric does not.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java)
        val launcher = RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage("com.ralnoto.femax")!!
        var activity = start(launcher)
        var quietSince = System.currentTimeMillis()
        val deadline = quietSince + 20_000
        // Unlike an Android device, the host follows the app's activity starts only until none has
        // come for 3 seconds or 20 seconds have passed, then shows just the last activity started.
        while (System.currentTimeMillis() - quietSince < 3_000 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null) {
                activity = start(next)
                quietSince = System.currentTimeMillis()
            }
            Thread.sleep(50)
        }
        show(activity)
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        println("== started ${cls.simpleName}")
        // Each activity is built and set up to resumed, but earlier ones are never paused or
        // stopped, unlike on a device.
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        println("== on screen: ${activity.javaClass.simpleName}")
        printTexts(root)
        System.getProperty("femax.screenshot")?.let { path ->
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(path).parentFile?.mkdirs()
            FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== screenshot: $path")
        }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView) {
            val hint = (view as? EditText)?.hint
            when {
                view.text.isNotEmpty() -> println(view.text)
                hint != null -> println("[$hint]")
            }
        }
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = StandInBackend().start()
            backend.pointAppAtIt()
            val result = JUnitCore.runClasses(AppHost::class.java)
            result.failures.forEach { println(it.trace) }
            backend.close()
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
