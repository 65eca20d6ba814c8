/*
 * Holds the six views of one activity row so ActivityListAdapter looks them up only once per
 * inflated row.
 */
package com.daldenia.nyfavor.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ActivityViewHolder {
	ImageView logo;
	TextView title;
	TextView num;
	TextView endTime;
	TextView initiator;
	TextView sponsor;
}
