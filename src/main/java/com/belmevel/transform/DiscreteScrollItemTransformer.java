/*
 * Declares one callback that adjusts a single item view according to a float position.
 */
package com.belmevel.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {

    void transformItem(View item, float position);
}
