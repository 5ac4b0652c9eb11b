package com.sollalix.mohism.mohismstation;

// 书架-构造时创建的空监听: 没有任何对应的实现, 只为让片段构造函数中的语句编译通过
final class ShelfUiListener {

	ShelfUiListener(MohismHomeShelfFragment mohismHomeShelfFragment) {}
}
