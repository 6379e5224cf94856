// Stand-in for the xyz.zpayh SherlockAdapter library (not served): adapter whose rows are IMultiItem,
// each naming its own layout.
package xyz.zpayh.adapter;

public abstract class BaseMultiAdapter extends BaseAdapter<IMultiItem> {
    @Override
    public int getDataViewType(int index) {
        return getData(index).getLayoutRes();
    }

    @Override
    public int getLayoutRes(int viewType) {
        return viewType;
    }

    @Override
    public void convert(BaseViewHolder holder, IMultiItem data, int index) {
        data.convert(holder);
    }
}
