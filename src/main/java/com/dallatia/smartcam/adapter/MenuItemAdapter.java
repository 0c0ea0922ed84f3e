/*
 * Supplies ConfigItem entries to an AdapterView by data binding on the menu_item layout. The
 * caller assigns the public items list before the view queries the adapter. Each getView inflates
 * a binding, or reuses the one attached to the recycled row, sets the item as binding variable 2
 * and returns the binding's root view.
 */
package com.dallatia.smartcam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dallatia.smartcam.R;
import com.dallatia.smartcam.model.ConfigItem;

import java.util.List;

public final class MenuItemAdapter extends BaseAdapter {
    private Context context;
    public List<ConfigItem> items;

    public MenuItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        // items has no default value, so it must be assigned before the view asks for the count.
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot and not the item when the list
        // changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewDataBinding binding;
        if (convertView == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.menu_item, null, false);
        } else {
            // The recycled row was built by DataBindingUtil.inflate above, so it carries its
            // binding.
            binding = DataBindingUtil.getBinding(convertView);
        }

        ConfigItem item = (ConfigItem) items.get(position);
        // generated data binding id of the item variable in menu_item
        binding.setVariable(2, item);
        return binding.getRoot();
    }
}
