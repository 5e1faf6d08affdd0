package com.selrelia.pos.printer.line;

import com.selrelia.pos.printer.Container;

import java.util.List;

/**
 * 打印行
 */
public abstract class Line {
    /**
     * 判断是否为空
     *
     * @return
     */
    public abstract boolean isEmpty();


    /**
     * 添加打印行
     *
     * @param containers
     * @return
     */
    public abstract int addLine(List<Container> containers);
}
