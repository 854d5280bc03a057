/*
 * Backs a list of team-group names: each call to getView inflates a new row, shows the name at
 * that position in a custom typeface, and tags the row with its position. A click on the row calls
 * loadTeamList on the hosting TeamGroupsActivity with that position and name, so the Context given
 * to the constructor must be that activity.
 */
package de.alnotec.android.audi_zentrum_trier.listadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.alnotec.android.audi_zentrum_trier.R;
import de.alnotec.android.audi_zentrum_trier.activitys.TeamGroupsActivity;

import java.util.List;

public class TeamGroupAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * Held by reference, not copied: getCount, getItem and the click handler all read this same
     * list.
     */
    private final List<String> mListTeamGroup;
    private Typeface cFont;

    public TeamGroupAdapter(Context mContext, List<String> mListTeamGroup) {
        this.mContext = mContext;
        this.mListTeamGroup = mListTeamGroup;
    }

    @Override
    public int getCount() {
        return mListTeamGroup.size();
    }

    @Override
    public Object getItem(int i) {
        return mListTeamGroup.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position.
        return i;
    }

    @Override
    public View getView(int i, View item_view, ViewGroup parent) {
        LayoutInflater inflater;
        inflater = LayoutInflater.from(mContext);

        if (item_view == null) {
            inflater.inflate(R.layout.list_location_for_team, null);
        }

        /**************************Set Font-Style for Headline*****************************/
        cFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/AudiType-ExtendedBold_03.ttf");

        View view = inflater.inflate(R.layout.items_location_for_team, null);

        TextView tvTeamLocation = (TextView) view.findViewById(R.id.tvLocationTeam);

        tvTeamLocation.setText(mListTeamGroup.get(i));
        tvTeamLocation.setTypeface(cFont);

        // The click listener reads the position back from this tag as an Integer, which is why it
        // is boxed here rather than stored in another form.
        view.setTag(i);
        // The cast to TeamGroupsActivity throws ClassCastException on click if the adapter was
        // built with any other Context.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((TeamGroupsActivity) mContext).loadTeamList((Integer) view.getTag(), mListTeamGroup.get((Integer) view.getTag()));
            }
        });

        return view;
    }
}
