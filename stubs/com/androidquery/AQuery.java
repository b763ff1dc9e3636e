// Stand-in for the view helper that the ad SDK bundles: c(id) picks a view of the activity, the
// other calls act on it; a view that isn't there is skipped.
package com.androidquery;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class AQuery {

    private final Activity activity;
    private View view;

    public AQuery(Activity activity) {
        this.activity = activity;
    }

    public AQuery c(int id) {
        view = activity.findViewById(id);
        return this;
    }

    public AQuery text(CharSequence text) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    public AQuery clicked(View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }

    public AQuery b(boolean enabled) {
        if (view != null) {
            view.setEnabled(enabled);
        }
        return this;
    }
}
