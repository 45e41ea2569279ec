/*
 * Declares an empty sealed base for beacon row view holders.
 */
package com.brinovia.feasybeacon.ui.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

sealed class BeaconViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

}
