package app.callback;

import android.view.View;

/**
 * Click listener of a binding: hands the click on to the binding with the id of the expression
 * that it stands for.
 */
public final class ClickListener implements View.OnClickListener {
    private final BindingClickCallback callback;
    private final int sourceId;

    public ClickListener(BindingClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onClick(sourceId, view);
    }

    public interface BindingClickCallback {
        void onClick(int sourceId, View view);
    }
}
