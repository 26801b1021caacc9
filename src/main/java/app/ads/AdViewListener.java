/*
 * Empties the held container through removeAllViews when callback c fires; callbacks o and p do
 * nothing.
 */
package app.ads;

import j.f.e.l0;

public final class AdViewListener implements j.f.e.f2.a {

    public final l0 container;

    public AdViewListener(l0 layout) {
        this.container = layout;
    }

    @Override // j.f.e.f2.a
    public void c(j.f.e.c2.c error) {
        container.removeAllViews();
    }

    @Override // j.f.e.f2.a
    public void o() {

    }

    @Override // j.f.e.f2.a
    public void p() {

    }
}
