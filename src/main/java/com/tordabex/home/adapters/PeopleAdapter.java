/*
 * Renders each InvitePeople entry as a row showing a zero-padded ID and two membership labels. A
 * new row is inflated on every call rather than reusing convertView. describeTp and describeGtp
 * map numeric type codes to the labels shown.
 */
package com.tordabex.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tordabex.bean.InvitePeople;
import com.location.appyincang64.R;

import java.util.List;

public class PeopleAdapter extends ArrayAdapter<InvitePeople> {

    private int layoutResId;

    public PeopleAdapter(Context context, int resource, List<InvitePeople> objects) {
        super(context, resource, objects);
        this.layoutResId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InvitePeople people = getItem(position);
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        TextView id = view.findViewById(R.id.id);
        TextView tp = view.findViewById(R.id.tp);
        TextView gtp = view.findViewById(R.id.gtp);
        // Parses the user ID as a long and pads it to at least five digits, so "42" is shown as
        // "ID:00042". An ID that is not numeric throws NumberFormatException.
        String uid = String.format("%05d", Long.parseLong(people.getuId()));
        id.setText("ID:" + uid);
        tp.setText(describeTp(people.getTp()));
        gtp.setText(describeGtp(people.getGtp()));
        return view;
    }

    //会员类型
    public String describeTp(int tp) {
        // Codes 1, 2 and 3 have labels. Any other code returns null, which leaves the TextView
        // empty.
        switch (tp) {
            case 1:
                return "2天会员";
            case 2:
                return "周卡会员";
            case 3:
                return "月卡会员";
        }
        return null;
    }

    public String describeGtp(int i) {
        // Only codes 1 and 2 have labels here, and any other code returns null.
        switch (i) {
            case 2:
                return "周卡会员";
            case 1:
                return "2天会员";
        }
        return null;
    }
}
