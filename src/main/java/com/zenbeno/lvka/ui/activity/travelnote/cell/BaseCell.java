/*
 * Base for note module cells. loadData takes no view, so subclasses keep the controls they find in
 * loadView as their own fields, and loadView has to run on a view before loadData binds the module
 * at position.
 */
package com.zenbeno.lvka.ui.activity.travelnote.cell;

import android.view.View;
import android.widget.BaseAdapter;

import com.zenbeno.lvka.ui.activity.travelnote.NotePartModel;

import java.util.List;

/**
 * 手帐模块的单元格：loadView 查找控件，loadData 绑定第 position 个模块的数据
 */
public abstract class BaseCell {

	public abstract void loadView(View view);

	public abstract void loadData(BaseAdapter adapter, List<NotePartModel> notePartModels, int position);
}
