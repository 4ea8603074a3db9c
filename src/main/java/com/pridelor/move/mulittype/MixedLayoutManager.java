/*
 * GridLayoutManager subclass whose only constructor passes a null context and a span count of 0.
 */
package com.pridelor.move.mulittype;

import androidx.recyclerview.widget.GridLayoutManager;

public class MixedLayoutManager extends GridLayoutManager {

    protected MixedLayoutManager() {
        super(null, 0);
    }

}
