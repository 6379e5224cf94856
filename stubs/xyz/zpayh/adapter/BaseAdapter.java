// Stand-in for the xyz.zpayh SherlockAdapter library (not served): RecyclerView adapter over a list,
// with optional header, footer and empty-state layouts around the data rows.
package xyz.zpayh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_HEADER = -0x100, TYPE_FOOTER = -0x200, TYPE_EMPTY = -0x300;
    private final List<T> data = new ArrayList<>();
    private final List<Integer> headers = new ArrayList<>(), footers = new ArrayList<>();
    private int emptyLayout;
    private boolean alwaysShowFooter;
    private OnItemClickListener clickListener;
    private OnItemLongClickListener longClickListener;

    /** Layout of a data row of the given view type. */
    @LayoutRes
    public abstract int getLayoutRes(int viewType);

    /** Fills a data row. */
    public abstract void convert(BaseViewHolder holder, T data, int index);

    /** Called once per created row of a data layout, e.g. to attach listeners. */
    public abstract void bind(BaseViewHolder holder, @LayoutRes int layoutRes);

    public void setData(@Nullable List<? extends T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** The live data list: changes show after a notify call. */
    public List<T> getData() {
        return data;
    }

    /** Data item at the given data index, or null outside the list. */
    @Nullable
    public T getData(int index) {
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    /** Layout shown alone while the data list is empty (0 = none). */
    public void setEmptyLayout(@LayoutRes int layout) {
        emptyLayout = layout;
        notifyDataSetChanged();
    }

    public void addHeaderLayout(@LayoutRes int layout) {
        headers.add(layout);
        notifyDataSetChanged();
    }

    public void addFooterLayout(@LayoutRes int layout) {
        footers.add(layout);
        notifyDataSetChanged();
    }

    /** Shows the footers below the empty layout as well. */
    public void setAlwaysShowFooter(boolean always) {
        alwaysShowFooter = always;
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    /** Rebinds the row of the given data index. */
    public void refresh(int index) {
        notifyItemChanged(index + headers.size());
    }

    private boolean showEmpty() {
        return data.isEmpty() && emptyLayout != 0;
    }

    private int footerCount() {
        return data.isEmpty() && !alwaysShowFooter && emptyLayout != 0 ? 0 : footers.size();
    }

    private int bodyCount() {
        return showEmpty() ? 1 : data.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + bodyCount() + footerCount();
    }

    /** View type of a data row; by default the layout of type 0. */
    public int getDataViewType(int index) {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER - position;
        }
        position -= headers.size();
        if (position < bodyCount()) {
            return showEmpty() ? TYPE_EMPTY : getDataViewType(position);
        }
        return TYPE_FOOTER - (position - bodyCount());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        boolean isData = false;
        if (viewType == TYPE_EMPTY) {
            layout = emptyLayout;
        } else if (viewType <= TYPE_FOOTER && viewType > TYPE_EMPTY) {
            layout = footers.get(TYPE_FOOTER - viewType);
        } else if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
            layout = headers.get(TYPE_HEADER - viewType);
        } else {
            layout = getLayoutRes(viewType);
            isData = true;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        BaseViewHolder holder = new BaseViewHolder(view);
        if (isData) {
            view.setOnClickListener(v -> {
                int position = holder.getAdapterPosition();
                if (clickListener != null && position != RecyclerView.NO_POSITION) {
                    clickListener.onItemClick(v, position);
                }
            });
            view.setOnLongClickListener(v -> {
                int position = holder.getAdapterPosition();
                return longClickListener != null && position != RecyclerView.NO_POSITION
                        && longClickListener.onItemLongClick(v, position);
            });
            bind(holder, layout);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int index = position - headers.size();
        if (index >= 0 && index < data.size() && !showEmpty()) {
            convert(holder, data.get(index), index);
        }
    }
}
