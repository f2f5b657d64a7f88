/*
 * Click handler that only calls MainActivity.openShop; unlike StreamClickListener, it makes no
 * premium check first.
 */
package app.listeners;

import android.view.View;

import com.rallevik.screencastfortv.ui.MainActivity;

public final class UpgradeClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public UpgradeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MainActivity.openShop(activity);
    }
}
