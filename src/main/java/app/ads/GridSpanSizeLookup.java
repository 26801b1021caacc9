/*
 * Tells a GridLayoutManager how many columns each position of the activity's SoundAdapter takes,
 * based on the view type the adapter reports.
 */
package app.ads;

import androidx.recyclerview.widget.GridLayoutManager;

import tallatec.viejo.lesbiano.botonera.meme.MainActivity;

public final class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final MainActivity activity;

    public GridSpanSizeLookup(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    // header and footer span both columns, sound buttons take one
    @Override
    public int getSpanSize(int position) {
        SoundAdapter adapter = this.activity.adapter;
        // With 10 sounds, position 0 (type 0) and position 11 (footer type 2) keep 2, while
        // positions 1 to 10 (type 69) get 1.
        int spanSize = 2;
        if (adapter.getItemViewType(position) != 0) {
            if (adapter.getItemViewType(position) != adapter.footerViewType) {
                spanSize = 1;
            }
        }
        return spanSize;
    }
}
