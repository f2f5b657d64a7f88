package app.listeners;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Keeps the drawer view enabled while the drawer is open.
 */
public final class DrawerEnableListener extends DrawerLayout.SimpleDrawerListener {
    @Override
    public void onDrawerOpened(View drawerView) {
        drawerView.setEnabled(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        drawerView.setEnabled(false);
    }
}
