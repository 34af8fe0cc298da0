/*
 * Lets a pager scroll effect read card views by position, their count and their base elevation.
 */
package com.belmetor.cloudphone.ui.cardView;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 6;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
