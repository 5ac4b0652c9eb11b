// Stand-in for the Ximalaya open SDK's player error type.
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException extends Exception {
}
