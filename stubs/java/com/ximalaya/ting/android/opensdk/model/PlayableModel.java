// Stand-in for the Ximalaya open SDK's playable item base type.
package com.ximalaya.ting.android.opensdk.model;

public class PlayableModel {
}
