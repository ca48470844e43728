/*
 * Hosts one content frame and swaps a fresh screen fragment into it. The live-score screen goes in
 * at first launch, and after that the options menu picks the screen.
 */
package com.valdemex.mamun.worldcup2018;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.valdemex.mamun.worldcup2018.fragments.LiveScoreFrag;
import com.valdemex.mamun.worldcup2018.fragments.MyTeamFrag;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // shown fragment itself, and replacing it here would throw that restored state away.
        if (savedInstanceState == null) {
            show(new LiveScoreFrag());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.liveScore) {
            show(new LiveScoreFrag());
        } else if (item.getItemId() == R.id.myTeam) {
            show(new MyTeamFrag());
        } else {
            return super.onOptionsItemSelected(item);
        }
        // Returning true marks the item as handled, so the superclass is asked only about items
        // other than the two screens.
        return true;
    }

    private void show(Fragment fragment) {
        // replace removes whatever fragment is in the frame, so the frame never holds more than
        // one screen added through here.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
    }
}
