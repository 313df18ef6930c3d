/*
 * Shows product rows in a RecyclerView, each with a name, model and quantity taken from one
 * ProductDataInnerModel in a list kept by reference. onCreateViewHolder inflates a row,
 * MyViewHolder finds its three text views, and onBindViewHolder copies the model's values into
 * them. addAll appends to that same list and redraws every row.
 */
package com.velverix.org.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velverix.org.R;

import java.util.List;

public class ProductDataAdapter extends RecyclerView.Adapter<ProductDataAdapter.MyViewHolder> {
    private final Activity activity;
    private List<ProductDataInnerModel> mList;

    public ProductDataAdapter(Activity activity, List<ProductDataInnerModel> mList) {
        this.mList = mList;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_recylerview_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // The row index comes from getAdapterPosition() instead of the position argument.
        holder.mTextModel.setText(mList.get(holder.getAdapterPosition()).getModel());
        holder.mTextViewName.setText(mList.get(holder.getAdapterPosition()).getName());
        holder.mTextQuantity.setText(mList.get(holder.getAdapterPosition()).getQuantity());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addAll(List<ProductDataInnerModel> mList) {
        // Appends to the list that was passed to the constructor, so a caller holding that list
        // also sees the new items. notifyDataSetChanged then rebinds every row, not only the new
        // ones.
        this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextViewName, mTextModel, mTextQuantity;
        public MyViewHolder(View itemView) {
            super(itemView);
            mTextViewName = (TextView) itemView.findViewById(R.id.textView_name);
            mTextModel = (TextView) itemView.findViewById(R.id.textView_model);
            mTextQuantity = (TextView) itemView.findViewById(R.id.textView_qty);
        }


    }
}
