/*
 * Callback when a showcase view detaches, reporting whether it was dismissed.
 */
package net.ralrador.social.comm.guidance;

public interface IDetachedListener {
    void onShowcaseDetached(MaterialShowcaseView materialShowcaseView, boolean wasDismissed);
}
