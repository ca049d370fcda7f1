/*
 * Holds one tile's image and title views; SongAdapter stores it as the row view's tag.
 */
package com.drabedex.android.gulitvhabit.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder
  {
    ImageView image;
    TextView title;
  }
