/* Stand-in for the ad SDK (ironSource's obfuscated internals, under the names the app calls): not the SDK; it lets the app's code run. */
package j.f.e.f2;

import j.f.e.e2.m_2;

/** The rewarded video listener. */
public interface n_2 {
    /** closed */
    void f();

    /** availability changed */
    void j(boolean available);

    /** opened */
    void k();

    /** started */
    void l();

    /** ended */
    void m();

    /** show failed */
    void n(j.f.e.c2.c error);

    /** rewarded */
    void o(m_2 placement);

    /** clicked */
    void p(m_2 placement);
}
