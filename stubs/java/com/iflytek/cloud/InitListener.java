// Stand-in for the iflytek speech SDK's init listener interface.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
