/*
 * Base adapter that keeps a list of Serializable items and lays out optional header, footer and
 * empty-state rows around them, leaving subclasses to supply layouts, holders and item binding.
 * Count, view type and bind are final here and agree on one layout: with no data only the empty
 * row shows; otherwise header, items, then footer. Header, footer and empty views are moved into
 * generic container holders at bind time, while item rows get click listeners wired to the
 * registered listener before bindItem runs.
 */
package com.tordabex.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.location.appyincang64.R;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

abstract public class BaseRecyclerAdapter<B extends Serializable, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected OnItemClickListener<B> onItemClickListener;
    private View headView;
    private View footView;
    private View emptyView;
    /**
     * Backing list read directly by count, type and bind; with a header, item i sits at adapter
     * position i + 1.
     */
    protected ArrayList<B> data = new ArrayList<>();
    /**
     * When true, the header is also placed above the empty view in the empty-state row.
     */
    private boolean headShownInEmpty = false;

    protected Class dataClass;

    @SuppressWarnings("ConstantConditions")
    public BaseRecyclerAdapter() {
        super();
        // Reads the first type argument of the runtime class's direct superclass, e.g. a subclass
        // declared with <Item, ItemVH> gets Item; a class whose direct superclass is not
        // parameterized gets Object.class.
        if (getClass().getGenericSuperclass() instanceof ParameterizedType) {
            dataClass = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        } else {
            dataClass = Object.class;
        }
    }


    @Override
    final public int getItemCount() {
        int res = data.size();
        // Empty data shows only the empty row, or nothing if no empty view is set, with header and
        // footer hidden. Example: 4 items with header and footer give 6 rows.
        if (res == 0) {
            res = emptyView != null ? 1 : 0;
        } else {
            if (headView != null) {
                ++res;
            }
            if (footView != null) {
                ++res;
            }
        }
        return res;
    }

    @Override
    final public int getItemViewType(int position) {
        if (data.size() == 0) {
            return ViewType.VIEW_TYPE_EMPTY;
        }
        // With a header and 4 items, position 0 is the header, 1 to 4 map to items 0 to 3 through
        // getType, and 5 is the footer.
        int offset = headView != null ? 1 : 0;
        if (position < offset) {
            return ViewType.VIEW_TYPE_HEADER;
        } else if (position < offset + data.size()) {
            return getType(data.get(position - offset));
        } else {
            return ViewType.VIEW_TYPE_FOOTER;
        }
    }

    public void setOnItemClickListener(OnItemClickListener<B> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    final public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UnknownVH) {
            return;
        } else if (holder instanceof HeaderFooterViewHolder) {
            HeaderFooterViewHolder headerFooterViewHolder = (HeaderFooterViewHolder) holder;
            View view = null;
            ViewGroup container = headerFooterViewHolder.container;
            switch (headerFooterViewHolder.viewType) {
                case ViewType.VIEW_TYPE_EMPTY:
                    view = emptyView;
                    break;
                case ViewType.VIEW_TYPE_FOOTER:
                    view = footView;
                    break;
                case ViewType.VIEW_TYPE_HEADER:
                    view = headView;
                    break;
                default:
                    break;
            }
            if (view != null && container != null) {
                // A View can have only one parent, so it is detached from any earlier container
                // before being added here.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                if (headerFooterViewHolder.viewType == ViewType.VIEW_TYPE_EMPTY) {
                    // The empty layout holds a head slot and an empty-view slot; the head slot is
                    // cleared on each bind and refilled only when headShownInEmpty is set.
                    FrameLayout headContainer = container.findViewById(R.id.fl_head_container);
                    headContainer.removeAllViews();
                    if (headShownInEmpty) {
                        if (headView != null) {
                            if (headView.getParent() != null) {
                                ((ViewGroup) headView.getParent()).removeView(headView);
                            }
                            headContainer.addView(headView);
                        }
                    }
                    container = container.findViewById(R.id.fl_empty_view_container);
                }
                // Leaves the container showing this view: added directly when the container is
                // empty, otherwise after clearing whatever it showed.
                if (container.getChildCount() == 0) {
                    container.addView(view);
                } else if (container.getChildAt(0) != view) {
                    container.removeAllViews();
                    container.addView(view);
                }
            }
        } else {
            if (data.size() > 0) {
                // The adapter position becomes a data index by removing the header offset;
                // bindItem still receives the adapter position.
                final B item = headView != null ? data.get(position - 1) : data.get(position);
                if (onItemClickListener != null) {
                    // Listeners are set on every bind, replacing the previous ones, so each click
                    // reports the item bound last; the long click returns true to consume the
                    // event.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(holder.itemView, item);
                        }
                    });
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            onItemClickListener.onItemLongClick(holder.itemView, item);
                            return true;
                        }
                    });
                }
                bindItem(item, (H) holder, position);
            }
        }
    }

    @Override
    final public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case ViewType.VIEW_TYPE_HEADER:
            case ViewType.VIEW_TYPE_FOOTER:
                return new HeaderFooterViewHolder(inflater.inflate(R.layout.foot_head_view_container, parent, false), viewType);
            case ViewType.VIEW_TYPE_EMPTY:
                return new HeaderFooterViewHolder(inflater.inflate(R.layout.empty_view_container, parent, false), viewType);
            default:
                int layoutId = getLayoutId(viewType);
                // A layout id of 0 yields a blank placeholder holder that onBindViewHolder skips.
                if (layoutId == 0) {
                    return new UnknownVH(parent.getContext());
                }
                return createViewHolder(inflater.inflate(layoutId, parent, false), viewType);
        }
    }


    /**
     * Default item type 0; an override returning -9999, -9998 or -9997 would be taken for a
     * header, footer or empty row.
     */
    protected int getType(B b) {
        return 0;
    }

    protected abstract H createViewHolder(View inflate, int viewType);


    protected abstract int getLayoutId(int viewType);

    /**
     * 绑定item视图，当在这个方法里面调用到item的系统相关事件时（监听函数等等），会在item从缓存中取出时，继续调用你的事件，导致重复绑定
     *
     * @see BaseRecyclerAdapter#setOnItemClickListener(OnItemClickListener)
     * @see BaseRecyclerAdapter.OnItemClickListener#onItemClick(View, Serializable)
     * @see BaseRecyclerAdapter.OnItemClickListener#onItemLongClick(View, Serializable)
     */
    protected abstract void bindItem(B item, H h, int position);


    public interface OnItemClickListener<B> {
        /**
         * @param itemView 被点击的item view
         * @param item     选择中的数据
         */
        void onItemClick(View itemView, B item);

        void onItemLongClick(View itemView, B item);
    }

    /**
     * Reserved negative view types for the header, footer and empty rows.
     */
    private static class ViewType {
        static final int VIEW_TYPE_HEADER = -9999;
        static final int VIEW_TYPE_FOOTER = -9998;
        static final int VIEW_TYPE_EMPTY = -9997;
    }

    public interface Decorator {
    }


    private static class UnknownVH extends RecyclerView.ViewHolder {
        public UnknownVH(Context context) {
            super(new View(context));
        }
    }

    private static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public int viewType = -1;
        public ViewGroup container;

        public HeaderFooterViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            // The inflated root is cast to ViewGroup, so both container layouts need a ViewGroup
            // root.
            this.container = (ViewGroup) itemView;
        }
    }
}
