/*
 * Lets the user pick a team once and keeps the pick in private SharedPreferences. onCreateView
 * reads the stored flag: if a team was already saved, it replaces the content frame with
 * MyTeamFragActive, passing the name as the selectedTeam argument, and returns myView without
 * inflating a layout. Otherwise it inflates a radio-button list whose OK button saves the checked
 * team through setPreference and then makes the same replacement. pref and editor are set at the
 * start of onCreateView, so the preference methods work only after it has run.
 */
package com.valdemex.mamun.worldcup2018.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.valdemex.mamun.worldcup2018.R;

public class MyTeamFrag extends Fragment {
    View myView;
    private RadioGroup radioTeamGroup;
    private RadioButton radioTeamButton;
    private Button selectBTN;

    SharedPreferences pref;
    Context _context;
    SharedPreferences.Editor editor;
    /**
     * Passed to getSharedPreferences so that only this app can read the file.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * IS_SELECTED marks that a team was saved, and KEY_NAME holds that team's label.
     */
    private static final String PREF_NAME = "AndroidHivePref";
    private static final String IS_SELECTED = "isSelected";
    public static final String KEY_NAME = "name";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        pref = getActivity().getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        if(checkPreference()){
            // setPreference writes the flag and the name together, so a set flag comes with a name
            // here.
            String selectedTeam = pref.getString(KEY_NAME,null);
            Fragment fragment = new MyTeamFragActive();

            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            Bundle args = new Bundle();
            args.putString("selectedTeam", selectedTeam);
            fragment.setArguments(args);
            // Swaps this fragment out of the content frame for the view of the chosen team.
            fragmentTransaction.replace(R.id.content_frame, fragment);
            fragmentTransaction.commit();

        }
        else {

            myView = inflater.inflate(R.layout.fragment_my_team, container, false);
            radioTeamGroup = myView.findViewById(R.id.radioGroup);

            selectBTN = myView.findViewById(R.id.okBtn);
            selectBTN.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int selectedId = radioTeamGroup.getCheckedRadioButtonId();
                    radioTeamButton = myView.findViewById(selectedId);
                    // NO_ID means no button is checked. radioTeamButton is then null and must not be
                    // read.
                    if(selectedId!=View.NO_ID){

                        Toast.makeText(getActivity(),radioTeamButton.getText(), Toast.LENGTH_SHORT).show();
                        // Saves the checked button's label, so the next visit skips straight to
                        // MyTeamFragActive.
                        setPreference(radioTeamButton.getText().toString());

                        Fragment fragment = new MyTeamFragActive();

                        FragmentManager fm = getFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        Bundle args = new Bundle();
                        args.putString("selectedTeam", radioTeamButton.getText().toString());
                        fragment.setArguments(args);
                        fragmentTransaction.replace(R.id.content_frame, fragment);
                        fragmentTransaction.commit();
                    }else{
                        Toast.makeText(getActivity(), "Please select your team first", Toast.LENGTH_SHORT).show();

                    }


                }
            });
        }
        return myView;
    }

    public boolean checkPreference(){
        // False when nothing was saved or after erasePreference.
        return pref.getBoolean(IS_SELECTED, false);
    }
    public void setPreference(String teamName) {
        editor.putBoolean(IS_SELECTED, true);
        editor.putString(KEY_NAME, teamName);

        // commit writes synchronously, so the flag is stored before the fragment is replaced.
        editor.commit();
    }

    public void erasePreference(){
        // Removes every key in this preference file, not only the team entries.
        editor.clear();
        editor.commit();
    }


}
