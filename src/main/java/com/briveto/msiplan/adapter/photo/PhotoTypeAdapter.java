/*
 * Shows PhotoTypeModel items through data binding on top of BaseQuickAdapter. getItemView inflates
 * each row with DataBindingUtil and stores the binding as a tag on the root view.
 * createBaseViewHolder wraps the row in a holder that reads that tag back. convert casts the raw
 * holder and item, then bindItem sets the binding variable and registers click and long-click on
 * photo_layout. The two click callbacks have empty bodies.
 */
package com.briveto.msiplan.adapter.photo;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briveto.msiplan.R;
import com.briveto.msiplan.model.store.photo.type.PhotoTypeModel;

import java.util.List;

/**
 * 拍照类型列表适配器
 */

public class PhotoTypeAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    public PhotoTypeAdapter(int quickItemLayoutId, List data) {
        super(quickItemLayoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Both casts rely on createBaseViewHolder and on the data list holding only PhotoTypeModel
        // items; anything else throws ClassCastException.
        bindItem((ScanResultViewHolder) helper, (PhotoTypeModel)item);
    }

    /**
     * 绑定item并添加事件
     */
    protected void bindItem(PhotoTypeAdapter.ScanResultViewHolder holder, PhotoTypeModel item) {

        /* bind the data object */
        ViewDataBinding binding = holder.getBinding();
        binding.setVariable(11, item );
        // Applies the new variable at once, so the row shows this item before the next frame
        // instead of keeping a recycled row's old values.
        binding.executePendingBindings();

        /* add the onclick */
        holder.addOnClickListener(R.id.photo_layout).addOnLongClickListener(R.id.photo_layout);
    }

    /**
     * The holders are ScanResultViewHolders, which convert casts to; a raw adapter names no holder
     * type the library could make.
     */
    @Override
    protected BaseViewHolder createBaseViewHolder(View view) {
        return new ScanResultViewHolder(view);
    }

    /**
     * databinding
     */
    @Override
    protected View getItemView(int layoutResId, ViewGroup parent) {
        ViewDataBinding binding = DataBindingUtil.inflate(mLayoutInflater, layoutResId, parent, false);
        // A layout without data binding makes DataBindingUtil.inflate return null; the library
        // then inflates it plainly, no tag is set, and getBinding returns null for such rows.
        if ( binding == null )
            return super.getItemView(layoutResId,parent);
        View view = binding.getRoot();
        // This tag key is the one getBinding reads.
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
            // Returns the binding that getItemView stored on this row's root view.
            return (ViewDataBinding) itemView.getTag(R.id.BaseQuickAdapter_databinding_support);
        }
    }

}
