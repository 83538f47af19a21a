/*
 * Navigation callback: four methods each take an id and a title, while back and reset take
 * nothing.
 */
package net.ralrador.social.commbll.encapsulation.callback;

public interface OnNavigateListener {
    void toHome(int id, String title);
    void toProduct(int id,String title);
    void toSubscription(int id,String title);
    void toMine(int id,String title);
    void onBack();
    void onReset();
}
