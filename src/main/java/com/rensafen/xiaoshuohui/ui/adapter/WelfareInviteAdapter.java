/*
 * Binds PackList items to two-line rows, with the title in the first line and desc in the second.
 * isReward only picks the title colour, red for rewards and gray for steps. There is a single view
 * type and a plain holder with no cached views.
 */
package com.rensafen.xiaoshuohui.ui.adapter;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensafen.xiaoshuohui.R;
import com.rensafen.xiaoshuohui.model.WelfareInviteBean;

import java.util.List;

public class WelfareInviteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference, so replacing the page's data means building a new adapter or notifying
     * this one.
     */
    private final List<WelfareInviteBean.PackList> list;
    private final Activity activity;
    private final boolean isReward;

    public WelfareInviteAdapter(List<WelfareInviteBean.PackList> list, Activity activity, boolean isReward) {
        this.list = list;
        this.activity = activity;
        this.isReward = isReward;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created.
        return new RecyclerView.ViewHolder(activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Looked up on every bind because the holder keeps no view references.
        TextView title = holder.itemView.findViewById(android.R.id.text1);
        title.setText(list.get(position).title);
        title.setTextColor(ContextCompat.getColor(activity, isReward ? R.color.red : R.color.gray_3));
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(list.get(position).desc);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
