/*
 * Serializable pair of a case study category id and name, filled by the constructor and exposed as
 * public fields.
 */
package com.util;

import java.io.Serializable;

public class Pojo_CasestudyCategories implements Serializable {

    public int CSCategoryId;
    public String CSCategoryName;

    public Pojo_CasestudyCategories(int CSCategoryId, String CSCategoryName)
    {
        this.CSCategoryId = CSCategoryId;
        this.CSCategoryName = CSCategoryName;
    }

}
