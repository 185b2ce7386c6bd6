// Stand-in for the ARCore samples' BackgroundRenderer (sample code, not served): makes the camera texture;
// with no AR session there is no camera image to draw.
package com.google.ar.core.common.rendering;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import com.google.ar.core.Frame;

public class BackgroundRenderer {
    private int textureId = -1;

    public int getTextureId() {
        return textureId;
    }

    public void createOnGlThread(Context context) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
    }

    public void draw(Frame frame) {}
}
