/*
 * Plain pair of an id and a type code, with no behaviour.
 */
package com.drarivik.linearalgebra.premium.History;

public class HistoryCountItems {
    public int id;
    public int type;

    public HistoryCountItems(int id, int type){
        this.id = id;
        this.type = type;
    }
}
