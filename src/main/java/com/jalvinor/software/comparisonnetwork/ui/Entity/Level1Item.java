/*
 * Supplies rows of a fixed item type to an adapter from the com.chad.library adapter library
 * through MultiItemEntity, carrying three public int positions that the constructor sets.
 */
package com.jalvinor.software.comparisonnetwork.ui.Entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Level1Item implements MultiItemEntity{
    @Override
    public int getItemType() {
        // Constant 1 for every instance, which a multi-item adapter uses to pick this row layout.
        return 1;
    }
    public Level1Item(int leveloneposition,int leveltwoposition,int levelmastposition){
        this.leveloneposition=leveloneposition;
        this.leveltwoposition=leveltwoposition;
        this.levelmastposition=levelmastposition;
    }
    public int leveloneposition;//一级id
    public int leveltwoposition;//二级id
    public int levelmastposition;//三级id
}
