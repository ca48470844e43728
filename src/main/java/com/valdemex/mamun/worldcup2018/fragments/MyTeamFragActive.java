/*
 * Shows the chosen team's name by inflating its layout and filling the team-name text from the
 * "selectedTeam" argument. Whoever creates this fragment must set arguments holding that string.
 */
package com.valdemex.mamun.worldcup2018.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdemex.mamun.worldcup2018.R;

public class MyTeamFragActive extends Fragment {
    View myView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container to the fragment manager.
        myView = inflater.inflate(R.layout.fragment_my_team_active, container, false);
        ((TextView) myView.findViewById(R.id.teamName)).setText(getArguments().getString("selectedTeam"));
        return myView;
    }
}
