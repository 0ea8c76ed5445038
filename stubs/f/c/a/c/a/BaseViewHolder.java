// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served by any registry): the BaseViewHolder the code
// imports from the shrunk package, the same holder as e_2.
package f.c.a.c.a;

import android.view.View;

public class BaseViewHolder extends e_2 {
    public BaseViewHolder(View view) {
        super(view);
    }
}
