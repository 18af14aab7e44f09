/*
 * Base RecyclerView row holder that only stores the adapter passed to setAdapter.
 */
package com.tordabex.home.parser.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemBaseHolder extends RecyclerView.ViewHolder{

    /**
     * Stays null until setAdapter is called.
     */
    RecyclerView.Adapter adapter;

    public RecyclerItemBaseHolder(View itemView) {
        super(itemView);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
