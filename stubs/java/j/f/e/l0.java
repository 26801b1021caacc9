/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import j.f.e.f2.a;

/** The banner: once loaded it shows a plain placeholder. */
public final class l0 extends FrameLayout {
    private a listener;

    public l0(Activity activity, w size) {
        super(activity);
        setMinimumHeight((int) (size.b * getResources().getDisplayMetrics().density));
    }

    public void setBannerListener(a listener) {
        this.listener = listener;
    }

    void load() {
        TextView placeholder = new TextView(getContext());
        placeholder.setText("AD");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.rgb(255, 213, 79));
        addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, getMinimumHeight()));
        if (listener != null) listener.o();
    }

    void fail(j.f.e.c2.c error) {
        if (listener != null) listener.c(error);
    }

    public void destroy() {
        removeAllViews();
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
