// Stand-in for the xyz.zpayh SherlockAdapter library (not served): row tap listener.
package xyz.zpayh.adapter;

import android.view.View;

import androidx.annotation.NonNull;

public interface OnItemClickListener {
    void onItemClick(@NonNull View view, int adapterPosition);
}
