/*
 * Supplies a drop-down's rows from a caller-owned list of ListModelClass items, with one row per
 * item and the row title set from the item's getName(). Rows come from the dropdown_row layout and
 * are reused when the list hands one back.
 */
package com.renberia.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renberia.Model.ListModelClass;
import com.renberia.R;

import java.util.ArrayList;

/**
 * Rows of a drop-down picker: the name of each ListModelClass.
 */
public class DropDownListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * This is the caller's list itself, not a copy, so later changes to it show up on the next
     * getCount or getView.
     */
    private ArrayList<ListModelClass> items;

    public DropDownListAdapter(Context context, ArrayList<ListModelClass> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position also serves as the id, so an id names the same item only while the list
        // order stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated. The title is set in both cases because a reused row still
        // shows the name of the item it last held.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.dropdown_row, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.title_droplist);
        title.setText(items.get(position).getName());
        return convertView;
    }
}
