/*
 * Holds a DataBean payload and an ok flag, which stays false until setOk is called.
 */
package com.sollalix.mohism.model.onlinparam;

public class OnLineConfigParam {

    private DataBean data;
    private boolean ok;

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isOk() {
        return ok;
    }

    public DataBean getData() {
        return data;
    }
}
