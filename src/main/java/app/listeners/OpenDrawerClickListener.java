package app.listeners;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.rallevik.screencastfortv.ui.MainActivity;

public final class OpenDrawerClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenDrawerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DrawerLayout drawerLayout = activity.drawerLayout;
        View drawerView = drawerLayout.findDrawerWithGravity(Gravity.LEFT);
        // Unlike CloseDrawerClickListener, a missing left drawer throws out of onClick uncaught.
        if (drawerView == null) {
            throw new IllegalArgumentException("No drawer view found with gravity "
                    + DrawerLayout.gravityToString(Gravity.LEFT));
        }
        drawerLayout.b(drawerView);
    }
}
