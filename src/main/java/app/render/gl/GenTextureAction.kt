/*
 * Function object that writes one new texture name into element 0 of the given array.
 */
package app.render.gl

import android.opengl.GLES20

object GenTextureAction : (IntArray) -> Unit {

    override fun invoke(obj: IntArray) {
        GLES20.glGenTextures(1, obj, 0)
    }
}
