// Stand-in for GifView (com.cunoraz.gifview, not served here): a plain View that the layouts use
// as the loading indicator; it plays no GIF.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GifView extends View {
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
