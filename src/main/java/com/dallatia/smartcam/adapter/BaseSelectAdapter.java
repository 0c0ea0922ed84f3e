/*
 * RecyclerView adapter base that keeps a list of items and a selection listener. Subclasses create
 * BaseViewHolder2 rows, whose click handler reads the adapter's listener at click time, so a
 * listener set after the rows exist still gets the taps.
 */
package com.dallatia.smartcam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for single-choice dialogs: subclasses make BaseViewHolder2 rows, and a tap on a row
 * is reported to the OnItemSelectedListener with its position.
 */
public abstract class BaseSelectAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    public List<T> items = new ArrayList<>();
    private OnItemSelectedListener listener;

    public BaseSelectAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<T> items) {
        // The given list is kept rather than copied; null becomes an empty list, so getItemCount
        // never sees null.
        this.items = items == null ? new ArrayList<>() : items;
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * Inner and not static, so each holder reaches the adapter's listener field.
     */
    public class BaseViewHolder2 extends RecyclerView.ViewHolder {

        public BaseViewHolder2(ViewGroup parent, @LayoutRes int layoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
            itemView.setOnClickListener(v -> {
                // NO_POSITION is skipped because a row being removed, or not yet laid out, has no
                // position to report.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemSelected(getAdapterPosition());
                }
            });
        }

        public View getView(int id) {
            return itemView.findViewById(id);
        }

        public View findViewById(int id) {
            return itemView.findViewById(id);
        }
    }
}
