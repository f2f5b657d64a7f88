package app.listeners;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.rallevik.screencastfortv.ui.MainActivity;

public final class CloseDrawerClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public CloseDrawerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any failure, including a missing drawer, is only logged, so this click never crashes.
        try {
            DrawerLayout drawerLayout = activity.drawerLayout;
            // START follows layout direction; OpenDrawerClickListener looks up LEFT instead.
            View drawerView = drawerLayout.findDrawerWithGravity(Gravity.START);
            if (drawerView == null) {
                throw new IllegalArgumentException("No drawer view found with gravity "
                        + DrawerLayout.gravityToString(Gravity.START));
            }
            drawerLayout.n(drawerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
