package app.listeners;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Keeps the drawer view enabled between the c and d callbacks.
 */
public final class DrawerEnableListener extends DrawerLayout.SimpleDrawerListener {
    @Override
    public void c(View drawerView) {
        drawerView.setEnabled(true);
    }

    @Override
    public void d(View drawerView) {
        drawerView.setEnabled(false);
    }
}
