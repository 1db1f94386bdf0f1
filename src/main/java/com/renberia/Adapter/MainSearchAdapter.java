/*
 * Shows global search results as one flat list of header, child and "view more" rows, where each
 * row's kind comes from the type field of its Item. getItemViewType, onCreateViewHolder and
 * onBindViewHolder all switch on that same value, so every Item's type must be HEADER, CHILD or
 * VIEWMORE. A child row is either a place or a drink, chosen by isplace, and opens the matching
 * detail or logging screen. Tapping the view-more row removes it and inserts the hidden_list items
 * in its place. Click listeners start activities through the context captured when holders are
 * created, so that context must be an Activity.
 */
package com.renberia.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renberia.R;
import com.renberia.activity.BeerDetailActivity;
import com.renberia.activity.LogBeerWineActivity;
import com.renberia.activity.RestaurantDetail;
import com.renberia.utills.AppLog;

import java.util.List;

public class MainSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows currently shown. The view-more click edits this list in place, so the list passed to
     * the constructor changes too.
     */
    private List<Item> data;
    /**
     * Items inserted, in order, where the view-more row stood when it is tapped. This adapter
     * never modifies this list.
     */
    private List<Item> hidden_list;
    /**
     * Row kinds. Item.type holds one of these, and it picks both the layout and the holder class.
     */
    public final static int HEADER = 0, CHILD = 1, VIEWMORE = 2;

    /**
     * Taken from the parent in onCreateViewHolder, so it is set before any bound row can be
     * clicked. The listeners cast it to Activity.
     */
    Context context;




    public MainSearchAdapter(List<Item> data, List<Item> hidden_list) {
        this.data = data;
        this.hidden_list = hidden_list;


    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).type;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;
        // A holder is created only for the three known types; any other value returns null.
        switch (viewType) {
            case HEADER:
                view = inflater.inflate(R.layout.global_schheader, parent, false);
                holder = new ListHeaderViewHolder(view);
                break;
            case CHILD:
                view = inflater.inflate(R.layout.global_schchild, parent, false);
                holder = new ListChildViewHolder(view);
                break;
            case VIEWMORE:
                view = inflater.inflate(R.layout.viewmore, parent, false);
                holder = new ViewMoreViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The holder cast below matches this Item's type, because getItemViewType returned the
        // same value for this position.
        final Item item = data.get(position);
        switch (item.type) {
            case HEADER:
                ListHeaderViewHolder header_item = (ListHeaderViewHolder) holder;
                // The holder keeps the Item it shows, so a later click acts on the row's current
                // data after recycling.
                header_item.refferalItem = item;
                header_item.sectionView.setText(item.name);
                break;
            case CHILD:
                final ListChildViewHolder child_item = (ListChildViewHolder) holder;
                child_item.refferalItem = item;
                // A place hides the log button and shows only its address. A drink shows the
                // button plus its style and ABV, so style "IPA" with abv "6.5" reads "IPA 6.5%
                // ABV". Both branches set visibility because holders are reused between places and
                // drinks.
                if (item.isplace) {
                    child_item.btnlog.setVisibility(View.GONE);
                    child_item.subsection_style.setText(item.styleaddress + " ");
                } else {
                    AppLog.e("Global Search", "> XXX>>>" +item.styleaddress + " " + item.abv + "% ABV");
                    child_item.btnlog.setVisibility(View.VISIBLE);
                    child_item.subsection_style.setText(item.styleaddress + " " + item.abv + "% ABV");

                }
                child_item.subsection_mainlayout.setVisibility(View.VISIBLE);
                child_item.subsection_title.setText(item.name);
                // Logging always targets a drink: it passes the drink's id and name and leaves the
                // three property extras empty.
                child_item.btnlog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLog.e("Get ID", ">>>" + item.id + item.name);
                        Intent i = new Intent(context, LogBeerWineActivity.class);
                        i.putExtra("beerwine_id", item.id);
                        i.putExtra("beername", item.name);
                        i.putExtra("property_id", "");
                        i.putExtra("property_name", "");
                        i.putExtra("property_address", "");
                        (((Activity) context)).startActivity(i);
                        ((Activity) context).overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                    }
                });
                // A place opens its detail with id, name and address, and a drink opens its detail
                // with id and name. Every intent in this adapter carries the same five extras,
                // with the unused ones set to empty strings.
                child_item.section_mainlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isplace) {
                            Intent i = new Intent(context, RestaurantDetail.class);
                            i.putExtra("beerwine_id", "");
                            i.putExtra("beername", "");
                            i.putExtra("property_id", item.id);
                            i.putExtra("property_name", item.name);
                            i.putExtra("property_address", item.styleaddress);
                            (((Activity) context)).startActivity(i);
                            ((Activity) context).overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                        } else {
                            Intent i = new Intent(context, BeerDetailActivity.class);
                            i.putExtra("beerwine_id", item.id);
                            i.putExtra("beername", item.name);
                            i.putExtra("property_id", "");
                            i.putExtra("property_name", "");
                            i.putExtra("property_address", "");
                            ((Activity) context).startActivity(i);
                            (((Activity) context)).overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
                        }
                    }
                });
                break;
            case VIEWMORE:
                final ViewMoreViewHolder viewmore_item = (ViewMoreViewHolder) holder;
                viewmore_item.refferalItem = item;
                viewmore_item.txt_viewmore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // replace the view-more rows with the hidden items
                        int pos = data.indexOf(viewmore_item.refferalItem);
                        // A second tap while the row animates out finds it gone: nothing to replace.
                        if (pos == -1) return;
                        // Removes each consecutive view-more row starting at pos, and the size
                        // check stops the loop at the end of the list. For example, data [H, C, C,
                        // V] gives pos 3, one removal and count 1.
                        int count = 0;
                        while (data.size() > pos && data.get(pos).type == VIEWMORE) {
                            data.remove(pos);
                            count++;
                        }
                        // The removal is reported before anything is inserted, so each range
                        // notification matches the list as it is at that moment.
                        notifyItemRangeRemoved(pos, count);


                        // count now serves as the insertion index and advances by one per hidden
                        // item, which keeps their order. Four hidden items at pos 3 land at
                        // positions 3 to 6, and count ends at 7.
                        count = pos;
                        for (Item i : hidden_list) {
                            data.add(count, i);
                            count++;
                        }
                        // count - pos equals the number of hidden items inserted, 7 - 3 = 4 in the
                        // example.
                        notifyItemRangeInserted(pos, count - pos);

                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private static class ListHeaderViewHolder extends RecyclerView.ViewHolder {
        final TextView sectionView;
        public Item refferalItem;

        public ListHeaderViewHolder(View itemView) {
            super(itemView);
            sectionView = (TextView) itemView.findViewById(R.id.list_item_section_text);
        }
    }

    private static class ViewMoreViewHolder extends RecyclerView.ViewHolder {
        final TextView txt_viewmore;
        public Item refferalItem;

        public ViewMoreViewHolder(View itemView) {
            super(itemView);
            txt_viewmore = (TextView) itemView.findViewById(R.id.txt_viewmore);
        }

    }

    private static class ListChildViewHolder extends RecyclerView.ViewHolder {
        public TextView subsection_title;
        public TextView subsection_style;
        public TextView subsection_abv;
        public LinearLayout subsection_mainlayout;
        public RelativeLayout section_mainlayout;
        public Button btnlog;
        public Item refferalItem;


        public ListChildViewHolder(View itemView) {
            super(itemView);
            subsection_title = (TextView) itemView.findViewById(R.id.subsection_title);
            subsection_style = (TextView) itemView.findViewById(R.id.subsection_style);
            btnlog = (Button) itemView.findViewById(R.id.btnlog);
            subsection_abv = (TextView) itemView.findViewById(R.id.subsection_abv);
            subsection_mainlayout = (LinearLayout) itemView.findViewById(R.id.subsection_mainlayout);
            section_mainlayout = (RelativeLayout) itemView.findViewById(R.id.section_mainlayout);

        }
    }


    /**
     * Returns the Item when its show flag is set, and otherwise the Integer -1, so callers must
     * check the type before casting.
     */
    public Object getItem(int position) {
        Item item = data.get(position);
        if (item.show) {
            return data.get(position);
        } else {
            return -1;
        }
    }


    /**
     * One row of the search list. type picks the row kind, isplace separates places from drinks in
     * child rows, and styleaddress holds a place's address or a drink's style.
     */
    public static class Item {
        public int type;
        public String id;
        public String name;
        public String styleaddress;
        public String abv;
        public boolean isplace;
        /**
         * Read only by getItem.
         */
        public boolean show;


        public Item() {
        }

        /**
         * abv is shown only for child rows that are not places.
         */
        public Item(int type, String id, String name, String styleaddress, String abv, boolean isplace, boolean show) {
            this.type = type;
            this.id = id;
            this.name = name;
            this.styleaddress = styleaddress;
            this.abv = abv;
            this.isplace = isplace;
            this.show = show;
        }

    }

}
