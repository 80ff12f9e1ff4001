/*
 * Lists ModelList names in a RecyclerView and keeps a set of checked positions in a
 * SparseBooleanArray. Tapping the row, the name or the checkbox flips that position through
 * checkCheckBox. It then calls notifyDataSetChanged, so every visible row is rebound and
 * recoloured: green when checked, orange when not. Callers read the selection with getSelectedIds
 * and clear it with removeSelection. The keys are list indices, not the items themselves.
 */
package com.JalriMex.JalriMex;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class TeacherListAdapter extends RecyclerView.Adapter<TeacherListAdapter.ViewHolder> {
    /**
     * Holds true only for checked positions. Unchecking deletes the key, and get returns false for
     * any key that is absent.
     */
    private SparseBooleanArray mSelectedItemsIds;
    Context context;
    ArrayList<ModelList> arr;
    RelativeLayout tlayout;
    boolean clr;

    public TeacherListAdapter(Context context, ArrayList<ModelList> arr) {
        this.context = context;
        this.arr = arr;

        mSelectedItemsIds = new SparseBooleanArray();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.teacher_list, parent, false);
        // Holds the layout of the row inflated most recently; each holder also finds its own
        // tlayout.
        tlayout = v.findViewById(R.id.tlayout);
        return new ViewHolder(v);
    }

    /**
     * The holder each position was bound to last, so holders.get(position) is the row on screen.
     */
    ArrayList<ViewHolder> holders = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        ModelList m = arr.get(position);
        viewHolder.name.setText(m.getName());
        // The check state comes from the selection set rather than the view, because a recycled
        // holder still carries the last row's state.
        viewHolder.check.setChecked(mSelectedItemsIds.get(position));
        // Pads with nulls so that set(position) is in range. For example, binding position 3 on an
        // empty list adds four nulls, and then slot 3 takes this holder.
        while (holders.size() <= position) {
            holders.add(null);
        }
        holders.set(position, viewHolder);

        // The listeners are replaced on each bind and capture this bind's position, so a tap
        // toggles the row that is shown now.
        viewHolder.tlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.check.setVisibility(View.VISIBLE);
                checkCheckBox(position, !mSelectedItemsIds.get(position));
            }
        });

        viewHolder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.check.setVisibility(View.VISIBLE);
                checkCheckBox(position, !mSelectedItemsIds.get(position));
            }
        });

        viewHolder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.check.setVisibility(View.VISIBLE);
                checkCheckBox(position, !mSelectedItemsIds.get(position));
            }
        });

        // The colour follows the checkbox state set just above, so it always agrees with the
        // selection set.
        if (viewHolder.check.isChecked()) {
            viewHolder.tlayout.setBackgroundColor(Color.parseColor("#15af12"));
        } else {
            viewHolder.tlayout.setBackgroundColor(Color.parseColor("#ff6600"));
        }
    }


    @Override
    public int getItemCount() {
        return arr.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        RelativeLayout tlayout;
        CheckBox check;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.package_name);
            tlayout = itemView.findViewById(R.id.tlayout);
            check = itemView.findViewById(R.id.check);
        }
    }

    public void removeSelection() {
        // Swaps in a new empty array instead of clearing the old one, so an array returned earlier
        // by getSelectedIds keeps its contents.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    /**
     * True records the position and makes its checkbox visible through the holder last bound
     * there; false drops the position. Either way the full rebind then refreshes check marks and
     * colours.
     */
    public void checkCheckBox(int position, boolean status) {
        if (status) {
            mSelectedItemsIds.put(position, true);
            holders.get(position).check.setVisibility(View.VISIBLE);
        } else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the live array, not a copy. Later toggles show up in it until removeSelection puts a
     * new one in its place.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }
}
