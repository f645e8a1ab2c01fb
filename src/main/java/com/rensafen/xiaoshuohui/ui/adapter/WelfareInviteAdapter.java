package com.rensafen.xiaoshuohui.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensafen.xiaoshuohui.R;
import com.rensafen.xiaoshuohui.model.WelfareInviteBean;

import java.util.List;

/** The rewards (isReward: amounts in red) or the invite steps (numbers in grey). */
public class WelfareInviteAdapter extends RecyclerView.Adapter<WelfareInviteAdapter.ViewHolder> {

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
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(activity.getLayoutInflater().inflate(R.layout.item_welfare_invite, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(list.get(position).title);
        holder.title.setTextColor(ContextCompat.getColor(activity, isReward ? R.color.red : R.color.gray_3));
        holder.desc.setText(list.get(position).desc);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, desc;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.item_welfare_invite_title);
            desc = view.findViewById(R.id.item_welfare_invite_desc);
        }
    }
}
