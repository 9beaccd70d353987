package unnamed

import android.graphics.Shader
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush

/**
 * Returns a [ShaderBrush] that uses this shader for any size.
 */
fun Shader.asBrush(): ShaderBrush {
    return object : ShaderBrush() {

        /**
         * Ignores size and returns the same shader on every call.
         */
        override fun createShader(size: Size): android.graphics.Shader = this@asBrush
    }
}
