/*
 * A click callback that passes only the clicked item's index.
 */
package com.mivorio.dev714841.app791279;

public interface OnItemClickListener {
    void onItemClick(int index);
}
