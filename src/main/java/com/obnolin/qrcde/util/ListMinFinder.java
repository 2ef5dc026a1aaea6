/*
 * Returns the lowest-cost item of a list.
 */
package com.obnolin.qrcde.util;

import java.util.List;

public class ListMinFinder {

    public static class Item {
        public int key;
        public int cost;

        public Item(int key, int cost) {
            this.key = key;
            this.cost = cost;
        }
    }


    /**
     * An empty list throws from get(0). Because the test is <=, a later item of equal cost
     * replaces an earlier one, so costs 3, 1, 1 return the third item.
     */
    public static Item findMin(List<Item> list) {
        Item min = list.get(0);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).cost <= min.cost) {
                min = list.get(i);
            }
        }
        return min;
    }
}
