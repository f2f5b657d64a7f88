package app.listeners;

import android.view.View;

import androidx.core.view.GravityCompat;

import com.rallevik.screencastfortv.ui.MainActivity;

public final class CloseDrawerClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CloseDrawerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // the drawer's Home row closes the drawer; unlike OpenDrawerClickListener, a missing
        // drawer throws out of onClick uncaught.
        activity.drawerLayout.closeDrawer(GravityCompat.START);
    }
}
