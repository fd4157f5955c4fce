package com.zenbeno.lvka.ui.fragment.home;

import android.support.v4.app.Fragment;

/**
 * 首页fragment（HomePagerActivity只用它判断类型）
 */
public class IndexFragment extends Fragment {
}
