/*
 * Opens the navigation drawer from its start edge when the attached view is clicked.
 */
package app.listeners;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.rallevik.screencastfortv.ui.MainActivity;

public final class OpenDrawerClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenDrawerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.drawerLayout.openDrawer(GravityCompat.START);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
