// Stand-in for the xyz.zpayh SherlockAdapter library (not served): row long-press listener.
package xyz.zpayh.adapter;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnItemLongClickListener {
    boolean onItemLongClick(@NonNull View view, int adapterPosition);
}
