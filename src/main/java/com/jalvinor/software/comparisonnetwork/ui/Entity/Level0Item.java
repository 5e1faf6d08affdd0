package com.jalvinor.software.comparisonnetwork.ui.Entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A group row of the demo expandable lists; its children are Level1Item rows.
 */
public class Level0Item extends AbstractExpandableItem<Level1Item> implements MultiItemEntity {
    private final String title;
    private final String subTitle;

    public Level0Item(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    @Override
    public int getItemType() {
        // The adapters register the group layout under type 0; Level1Item reports 1.
        return 0;
    }
}
