// Stand-in for BlurView's RenderScriptBlur (BlurView is not served by any registry); it blurs nothing.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
