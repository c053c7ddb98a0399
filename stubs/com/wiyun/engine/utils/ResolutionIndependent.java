// Stand-in for the com.wiyun.engine library, which can't be had here: written from the game's
// calls, it renders nothing.
package com.wiyun.engine.utils;

import android.content.Context;
import android.content.res.Resources;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYRect;

/** Density-independent units: dp times the display's density gives pixels. */
public class ResolutionIndependent {
    private ResolutionIndependent() {
    }

    public static float resolveDp(float dp) {
        return dp * density();
    }

    public static WYRect resolve(WYRect r) {
        float d = density();
        return WYRect.make(r.x * d, r.y * d, r.width * d, r.height * d);
    }

    private static float density() {
        Context c = Director.getInstance().getContext();
        Resources res = c != null ? c.getResources() : Resources.getSystem();
        return res.getDisplayMetrics().density;
    }
}
