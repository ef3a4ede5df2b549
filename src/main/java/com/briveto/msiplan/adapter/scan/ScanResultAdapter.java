/*
 * Shows UploadScanModel items through data binding, with the same structure as PhotoTypeAdapter.
 * getItemView stores each row's binding as a tag, and createBaseViewHolder builds a holder that
 * reads it back. convert casts and binds each item, and registers click and long-click on the edit
 * button. The two click callbacks have empty bodies.
 */
package com.briveto.msiplan.adapter.scan;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briveto.msiplan.R;
import com.briveto.msiplan.model.scan.upload.UploadScanModel;

import java.util.List;

/**
 * 扫描上传列表适配器
 */

public class ScanResultAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener  {

    public ScanResultAdapter(int quickItemLayoutId, List data) {
        super(quickItemLayoutId, data);
    }

    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        // convert casts every holder to this type, so rows must be created here rather than by the
        // library default.
        return new ScanResultViewHolder(view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The data list must hold only UploadScanModel items; any other element makes this cast
        // throw.
        bindItem((ScanResultViewHolder) helper, (UploadScanModel)item);
    }

    /**
     * 绑定item并添加事件
     */
    protected void bindItem(ScanResultViewHolder holder, UploadScanModel item) {

        /* bind the data object */
        ViewDataBinding binding = holder.getBinding();
        binding.setVariable(19, item );
        // Flushes the variable set just above, so a recycled row shows the new item at once.
        binding.executePendingBindings();

        /* add the onclick */
        holder.addOnClickListener(R.id.btn_edit).addOnLongClickListener(R.id.btn_edit);
    }

    /**
     * databinding
     */
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        // Null means the layout has no data binding. The row is then inflated plainly without a
        // tag, and getBinding returns null for it.
        if ( binding == null )
            return super.getItemView(layoutResId,parent);
        View view = binding.getRoot();
        // Stored under the key that ScanResultViewHolder.getBinding reads.
        view.setTag(R.id.BaseQuickAdapter_databinding_support,binding);
        return view;
    }

    /**
     * 列表项元素的点击事件处理
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        //todo:列表项之子元素的点击事件处理

    }

    /**
     * 点击列表项的事件处理
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //todo:列表项点击事件处理
    }

    /**
     * 列表项元素的BaseViewHolder
     */
    public static class ScanResultViewHolder extends BaseViewHolder {
        public ScanResultViewHolder(View view) {
            super(view);
        }

        public ViewDataBinding getBinding() {
            // Returns the binding that getItemView attached to this row's root view.
            return (ViewDataBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        }
    }

}
