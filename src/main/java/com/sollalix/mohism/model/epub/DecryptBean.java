/*
 * Holds an IV and a key as strings; the fields are public, so they can be read or written without
 * the accessors.
 */
package com.sollalix.mohism.model.epub;

public class DecryptBean {

    public String decIv;

    public String decKey;

    public String getDecIv() {
        return decIv;
    }

    public void setDecIv(String decIv) {
        this.decIv = decIv;
    }

    public String getDecKey() {
        return decKey;
    }

    public void setDecKey(String decKey) {
        this.decKey = decKey;
    }
}
