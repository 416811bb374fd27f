/*
 * Single callback that the view holders use for both taps and long presses, with the row position
 * and a flag telling the two gestures apart.
 */
package tv.velnevan.teladedesenhos.Interface;

import android.view.View;

public interface itemClickListener {
    void onClick(View view, int position, boolean isLongClick);
}
