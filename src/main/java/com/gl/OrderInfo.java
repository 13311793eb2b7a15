/*
 * Pairs an int id with an int order value; MacroHandle.macroOrderReq takes a list of these.
 */
package com.gl;

public final class OrderInfo {
    
    public int mId;
    
    public int mOrder;

    public OrderInfo(
            int mId,
            int mOrder) {
        this.mId = mId;
        this.mOrder = mOrder;
    }

    public int getId() {
        return mId;
    }

    public int getOrder() {
        return mOrder;
    }

    @Override
    public String toString() {
        return "OrderInfo{" +
                "mId=" + mId +
                "," + "mOrder=" + mOrder +
        "}";
    }
}
