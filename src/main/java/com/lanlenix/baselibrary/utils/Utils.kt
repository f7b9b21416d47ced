package com.lanlenix.baselibrary.utils

import android.view.View
import com.gyf.immersionbar.ImmersionBar

fun ImmersionBar.build(view: View) {

    // The 0.2f alpha applies only on devices that cannot show dark status bar text.
    this.statusBarDarkFont(true, 0.2f)//状态栏字体是深色
        .titleBar(view)// 标题栏按照view大小占位

        .transparentNavigationBar()
        .navigationBarDarkIcon(true)//底部栏图标
        .fullScreen(false)
        .init();
}
