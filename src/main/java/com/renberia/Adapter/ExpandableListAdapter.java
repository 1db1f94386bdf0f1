/*
 * Shows businesses as a RecyclerView list of header rows, each followed by its child rows, where a
 * tap on a header hides or restores those children. The flat list data is edited in place:
 * collapsing moves the run of CHILD items after a header into that header's invisibleChildren, and
 * expanding puts them back, each step followed by the matching range notification. A child row has
 * two links. Each stores the business in the shared preference file "shared_key" and then opens
 * either the drinks menu or the business update screen, passing the plan fields as extras. Both
 * links cast the context captured in onCreateViewHolder to an Activity.
 */
package com.renberia.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renberia.Application.RenbeRiaApplication;
import com.renberia.R;
import com.renberia.activity.DrinkMenuListActvity;
import com.renberia.activity.UpdateBusinessActvity;
import com.renberia.fragment.MyBusiness;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is written by every onCreateViewHolder call and read later by the child click
     * listeners.
     */
    Context context;
    /**
     * View types double as Item.type values. Because getItemViewType returns type directly, every
     * item in data must carry one of these two.
     */
    public static final int HEADER = 0;
    public static final int CHILD = 1;


    /**
     * This is the caller's list, held by reference. The header clicks mutate it, so its order and
     * size change as groups toggle.
     */
    private List<Item> data;

    public ExpandableListAdapter(List<Item> data) {
        this.data = data;


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Any viewType other than HEADER or CHILD matches no case, and null is returned.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) parent.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v;
        switch (viewType) {
            case HEADER:
                v = inflater.inflate(R.layout.list_header, parent, false);
                holder = new ListHeaderViewHolder(v);

                break;
            case CHILD:
                v = inflater.inflate(R.layout.list_child, parent, false);

                holder = new ListChildViewHolder(v);

                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final Item item = data.get(position);


        switch (item.type) {
            case HEADER:
                final ListHeaderViewHolder itemController = (ListHeaderViewHolder) holder;
                // The holder keeps its item so the click can find the header's current index with
                // indexOf. That lookup compares by identity, because Item does not override
                // equals.
                itemController.refferalItem = item;
                // Only the exact text "true" counts as an active plan. E.g. name "Cafe" with
                // plan_days "12" shows "Cafe-12 days remaining"; any other status shows "Cafe-Plan
                // ended".
                if ("true".equals(item.plan_status)) {
                    itemController.header_title.setText(item.business_name + "-" + item.plan_days + " days remaining");
                } else {
                    itemController.header_title.setText(item.business_name + "-" + "Plan ended");
                }


                // A null invisibleChildren marks an expanded group. The icon is chosen from it on
                // every bind so a recycled holder matches its new item.
                if (item.invisibleChildren == null) {
                    itemController.btn_expand_toggle.setImageResource(R.drawable.ic_up);
                } else {
                    itemController.btn_expand_toggle.setImageResource(R.drawable.ic_downarw);
                }
                itemController.mainheader_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.invisibleChildren == null) {
                            item.invisibleChildren = new ArrayList<Item>();
                            int count = 0;
                            int pos = data.indexOf(itemController.refferalItem);
                            // Collapsing removes every CHILD directly after the header, stopping
                            // at the next HEADER or the end. E.g. with [H, C, C, H] and pos 0,
                            // items 1 and 2 move out, count is 2, and range (1, 2) is reported
                            // removed. A header with no children gets an empty list, so it still
                            // toggles.
                            while (data.size() > pos + 1 && data.get(pos + 1).type == CHILD) {
                                item.invisibleChildren.add(data.remove(pos + 1));
                                count++;
                            }
                            notifyItemRangeRemoved(pos + 1, count);
                            itemController.btn_expand_toggle.setImageResource(R.drawable.ic_downarw);
                        } else {
                            int pos = data.indexOf(itemController.refferalItem);
                            int index = pos + 1;
                            // Children go back in their saved order starting right after the
                            // header. With pos 0 and two children, index runs from 1 to 3, so 3 -
                            // 0 - 1 = 2 items are reported inserted from position 1.
                            for (Item i : item.invisibleChildren) {
                                data.add(index, i);
                                index++;
                            }
                            notifyItemRangeInserted(pos + 1, index - pos - 1);
                            itemController.btn_expand_toggle.setImageResource(R.drawable.ic_up);
                            // The list is cleared only after reinsertion, since null is what marks
                            // the group as expanded on the next click and bind.
                            item.invisibleChildren = null;
                            // Uses the header's looked-up place to scroll the first child into view.
                            // MyBusiness.my_recycler_view must be the list showing this adapter.
                            if (pos + 1 != data.size()) {
                                MyBusiness.my_recycler_view.smoothScrollToPosition(pos + 1);
                            } else {
                                MyBusiness.my_recycler_view.smoothScrollToPosition(getItemCount() + 1);

                            }

                        }
                    }
                });
                break;
            case CHILD:
                ListChildViewHolder child_item = (ListChildViewHolder) holder;
                child_item.refferalItem = item;
                // This link uses the item captured at bind time, unlike the business info link
                // below.
                child_item.child_drinksmenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // commit writes synchronously, so the id, currency symbol and type are
                        // stored before the next activity is started.
                        RenbeRiaApplication.getSharedPreferenceEditor("shared_key",
                                Context.MODE_PRIVATE)
                                .putString("business_id", item.business_id)
                                .putString("currency_symbol", item.currency)
                                .putString("business_type", item.business_type)
                                .commit();

                        Intent i = new Intent(context, DrinkMenuListActvity.class);
                        // final_pos is the position given when the Item was built, not its current
                        // index in data. It therefore stays the same after groups toggle.
                        i.putExtra("position", item.final_pos);
                        i.putExtra("plan_status", item.plan_status);
                        i.putExtra("plan_days", item.plan_days);
                        // This throws ClassCastException if the context taken from the parent in
                        // onCreateViewHolder is not an Activity.
                        Activity activity = (Activity) context;

                        activity.startActivity(i);
                        // It is called right after startActivity so the slide animation replaces
                        // the default transition.
                        activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    }
                });

                child_item.child_businessinfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the item from data at the holder's current place when clicked, as
                        // earlier toggles shift positions after binding.
                        final Item item = data.get(holder.getAdapterPosition());


                        // This link stores the business name instead of the currency and type
                        // stored by the drinks menu link.
                        RenbeRiaApplication.getSharedPreferenceEditor("shared_key",
                                Context.MODE_PRIVATE)
                                .putString("business_id", item.business_id)
                                .putString("business_name", item.business_name)
                                .commit();

                        Intent i = new Intent(context, UpdateBusinessActvity.class);
                        i.putExtra("position", item.final_pos);
                        i.putExtra("plan_status", item.plan_status);
                        i.putExtra("plan_days", item.plan_days);

                        Activity activity = (Activity) context;

                        activity.startActivity(i);
                        activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);

                    }
                });


                break;
        }
    }

    /**
     * This is not part of RecyclerView.Adapter. It reads the current index, which shifts as groups
     * toggle.
     */
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).type;
    }

    @Override
    public int getItemCount() {
        // Only visible rows are counted. Children of collapsed headers sit in invisibleChildren
        // and are not counted.
        return data.size();
    }

    private static class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView header_title;
        /**
         * This is the header's clickable area; a tap here toggles the group.
         */
        public LinearLayout mainheader_title;
        public ImageView btn_expand_toggle;
        public Item refferalItem;

        public ListHeaderViewHolder(View itemView) {
            super(itemView);
            header_title = (TextView) itemView.findViewById(R.id.header_title);
            mainheader_title = (LinearLayout) itemView.findViewById(R.id.mainheader_title);
            btn_expand_toggle = (ImageView) itemView.findViewById(R.id.btn_expand_toggle);

        }
    }

    private static class ListChildViewHolder extends RecyclerView.ViewHolder {


        public TextView child_drinksmenu;
        public TextView child_businessinfo;

        public Item refferalItem;


        public ListChildViewHolder(View itemView) {
            super(itemView);

            child_drinksmenu = (TextView) itemView.findViewById(R.id.child_drinksmenu);
            child_businessinfo = (TextView) itemView.findViewById(R.id.child_businessinfo);
        }
    }


    /**
     * This nested Item is the one used throughout this file, not the com.renberia.Adapter.Item
     * interface. invisibleChildren is used only on headers.
     */
    public static class Item {
        /**
         * Holds HEADER or CHILD, and is returned as the view type.
         */
        public int type;
        public String business_name;
        public String business_id;
        public String currency;
        public String business_type;
        public String plan_days;
        public String plan_status;

        /**
         * Kept only on headers. It holds the children while collapsed and is null while expanded.
         */
        public List<Item> invisibleChildren;
        /**
         * The position passed at construction, sent as the "position" extra by both child links.
         */
        public int final_pos;

        public Item() {
        }

        /**
         * has_planended is stored as plan_status, which headers compare with "true".
         */
        public Item(int type, String business_name, String business_id, String currency_symbol, String business_type, String plan_days, String has_planended, int position) {
            this.type = type;
            this.business_name = business_name;
            this.business_id = business_id;
            this.currency = currency_symbol;
            this.business_type = business_type;
            this.plan_days = plan_days;
            this.plan_status = has_planended;
            this.final_pos = position;
        }
    }
}
