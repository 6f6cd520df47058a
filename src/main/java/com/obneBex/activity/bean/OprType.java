/*
 * Pairs an int code with a name; both fields stay public and writable.
 */
package com.obneBex.activity.bean;

public class OprType {  

    public int mCode;

    public String mName;

    public OprType(int pCode, String pName) {  
        this.mCode = pCode;

        this.mName = pName;  
    }  
  
}
