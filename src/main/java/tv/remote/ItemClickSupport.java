/*
 * Turns taps on RecyclerView rows into adapter positions and passes them to one
 * OnItemClickListener. The instance stores itself as a tag on its RecyclerView, so get returns the
 * same object for that view. A child-attach listener puts the shared click handler on each row as
 * the row is attached, but only if a listener is already set at that moment.
 */
package tv.remote;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rallevik.screencastfortv.R;

public final class ItemClickSupport {
    public final ClickListener clickListener;
    public final RecyclerView recyclerView;
    public OnItemClickListener onItemClickListener = null;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Reuses the tagged instance; otherwise the constructor creates one and tags the view with it.
     */
    public static ItemClickSupport get(RecyclerView recyclerView) {
        ItemClickSupport support = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        return support == null ? new ItemClickSupport(recyclerView) : support;
    }

    public ItemClickSupport(RecyclerView recyclerView) {
        RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public final void onChildViewDetachedFromWindow(View view) {
            }

            @Override
            public final void onChildViewAttachedToWindow(View view) {
                // Rows attached before onItemClickListener is assigned get no click handler until
                // they are detached and attached again.
                if (ItemClickSupport.this.onItemClickListener != null) {
                    view.setOnClickListener(ItemClickSupport.this.clickListener);
                }
            }
        };
        this.clickListener = new ClickListener();
        new LongClickListener();
        this.recyclerView = recyclerView;
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    private class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (ItemClickSupport.this.onItemClickListener != null) {
                // The adapter position can be NO_POSITION (-1) while the layout is changing, and
                // it is passed on unchanged.
                ItemClickSupport.this.onItemClickListener.onItemClick(ItemClickSupport.this.recyclerView.getChildViewHolder(v).getAdapterPosition());
            }
        }
    }

    private class LongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    }
}
