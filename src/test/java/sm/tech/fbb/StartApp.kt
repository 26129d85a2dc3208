/*
 * Draws the launched main screen's decor view into an ARGB bitmap of its own size and writes it as
 * PNG; native graphics mode is what gives real pixels.
 */
package sm.tech.fbb

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The start: the app as a device starts it from the launcher, its screen saved to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        Host.prepare()
        val activity = Host.launch().get()
        // Runs posted work so the screen is laid out before its size is read; a zero width or
        // height would make createBitmap throw.
        ShadowLooper.idleMainLooper()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/start.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("The main screen: $file")
    }
}
