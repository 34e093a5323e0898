/*
 * A fieldless list row; getItemType returns CLICK_ITEM_CHILD_VIEW (1) for every instance.
 */
package com.lordator.actor.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FingerWhoData extends Data implements MultiItemEntity {

    public final static int CLICK_ITEM_CHILD_VIEW = 1;

    @Override
    public int getItemType() {
        return CLICK_ITEM_CHILD_VIEW;
    }
}
