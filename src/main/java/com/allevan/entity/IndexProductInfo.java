/*
 * Pairs a facetype string with a list of RecomDetail entries. The getter returns the same list
 * reference the setter stored, and both fields are null until set.
 */
package com.allevan.entity;

import java.io.Serializable;
import java.util.List;

public class IndexProductInfo implements Serializable {

    private String facetype;

    private List<RecomDetail> recomlist;

    public String getFacetype() {
        return facetype;
    }

    public void setFacetype(String facetype) {
        this.facetype = facetype;
    }

    public List<RecomDetail> getRecomlist() {
        return recomlist;
    }

    public void setRecomlist(List<RecomDetail> recomlist) {
        this.recomlist = recomlist;
    }
}
