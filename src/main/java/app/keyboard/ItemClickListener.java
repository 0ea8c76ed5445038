/*
 * Callback that receives the position of a clicked item.
 */
package app.keyboard;

public interface ItemClickListener {
    void onItemClick(int position);
}
