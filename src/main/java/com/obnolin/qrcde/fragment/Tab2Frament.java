/*
 * Horizontal template picker: a RecyclerView shows thumbnails, and the chosen one is moved to the
 * centre, shown large in iv and highlighted. The list has null slots at both ends so that the
 * first and last templates can reach the middle. initView waits for the first layout to measure
 * the centre and how many items fit on each side, and only then creates the adapter and listeners,
 * because centring depends on those values. Drags snap to the nearest item when scrolling stops,
 * arrows step one item, and the ad button runs an ad and then opens TextActivity with the current
 * template.
 */
package com.obnolin.qrcde.fragment;

import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.obnolin.qrcde.activty.TextActivity;
import com.obnolin.qrcde.c.BaseAdFragment;
import com.obnolin.qrcde.util.DensityUtil;
import com.obnolin.qrcde.util.ListMinFinder;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

import erwei.edit.qrcde.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Tab2Frament extends BaseAdFragment {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.qibsm)
    ImageView qibsm;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.rv)
    RecyclerView rv;
    ThumbnailAdapter adapter;
    @BindView(R.id.qibleft)
    QMUIAlphaImageButton qibleft;
    @BindView(R.id.qibright)
    QMUIAlphaImageButton qibright;
    @BindView(R.id.qibljsy)
    QMUIAlphaImageButton qibljsy;
    /**
     * Horizontal midpoint of the RecyclerView in pixels; set once in onGlobalLayout and used as
     * the snap target.
     */
    private int centerX;
    /**
     * Count of items that fit on one side of the centred item; centerItem clamps its index to at
     * least this value.
     */
    private int sideItemCount = 0;
    /**
     * Position of the centred item in templateResIds; it starts at 2, the first non-null slot, and
     * onAdClosed reads it to pick the template.
     */
    private int currentIndex = 2;
    /**
     * Set on any touch and cleared at the next idle, so only user drags trigger snapping, not the
     * smoothScrollBy that centerItem itself starts.
     */
    private boolean userScrolling = false;
    /**
     * Reused scratch list holding the distances of the three items around the estimated centre.
     */
    private List<ListMinFinder.Item> centerCandidates = new ArrayList<>();

    private DecelerateInterpolator interpolator = new DecelerateInterpolator();

    // 前后各留两个空位,使首尾模板也能滑到中间
    Integer[] templateResIds = new Integer[]{
            null,
            null,
            R.mipmap.muban1,
            R.mipmap.muban2,
            R.mipmap.muban3,
            R.mipmap.muban4,
            R.mipmap.muban5,
            R.mipmap.muban6,
            R.mipmap.muban7,
            R.mipmap.muban8,
            R.mipmap.muban9,
            null,
            null,
    };


    /**
     * Called once from onGlobalLayout after centerX and sideItemCount are known, which is why the
     * adapter is created here rather than in initView.
     */
    private void setupListeners() {
        adapter = new ThumbnailAdapter();
        rv.setAdapter(adapter);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();    //可见范围的第一个位置
                    int lastPosition = layoutManager.findLastVisibleItemPosition();     //可见范围最后一个位置
                    Log.i("ccb", "onScrollStateChanged:首个item: " + firstPosition + "  末尾item:" + lastPosition);
                    // Without this check, the idle state reached at the end of centerItem's own
                    // scroll would start another snap.
                    if (userScrolling) {
                        userScrolling = false;
                        int deltaCount = lastPosition - firstPosition;
                        // Estimates the middle visible position, e.g. first fully visible 3 and
                        // last visible 6 give 3/2 + 3 = 4.
                        int centerIndex = deltaCount / 2 + firstPosition;

                        centerCandidates.clear();
                        // At index 0 there is no position -1 to measure, so the estimate is used
                        // as it is.
                        if (centerIndex != 0) {
                            // 取当前View及前后View中离居中位置最近的一个
                            for (int i = centerIndex - 1; i < centerIndex + 2; i++) {
                                // Checks centerIndex-1, centerIndex and centerIndex+1 and records
                                // each one's pixel distance from centerX.
                                View child = rv.getLayoutManager().findViewByPosition(i);
                                int childCenterX = child.getLeft() + (child.getWidth() / 2);
                                centerCandidates.add(
                                        new ListMinFinder.Item(i, Math.abs(centerX - childCenterX))
                                );
                            }
                            // The key of the smallest distance becomes the item to centre.
                            centerIndex = ListMinFinder.findMin(centerCandidates).key;
                        }
                        centerItem(centerIndex);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Redraws every attached child on each scroll frame, so the item views refresh
                // while the list moves.
                for (int i = 0; i < recyclerView.getChildCount(); i++) {
                    recyclerView.getChildAt(i).invalidate();
                }
            }
        });

        rv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the RecyclerView still handles
                // the drag.
                userScrolling = true;
                return false;
            }
        });

        qibleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 2 is the first real template, so the left arrow does not step below it.
                if (currentIndex != 2) {
                    currentIndex--;
                }
                centerItem(currentIndex);
            }
        });

        qibright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right arrow stops incrementing at 11; centerItem may still clamp the result
                // lower.
                if (currentIndex != 11) {
                    currentIndex++;
                }
                centerItem(currentIndex);
            }
        });
    }

    /**
     * Clamps index to [sideItemCount, itemCount - sideItemCount - 1], updates the preview and
     * currentIndex, then scrolls the item's centre onto centerX and marks it selected.
     */
    private void centerItem(int index) {

        index = index < sideItemCount ? sideItemCount : index;
        // Example: 13 items and sideItemCount 2 give an upper bound of 13 - 2 - 1 = 10, so a
        // request for 11 is centred as 10.
        index = index >= adapter.getItemCount() - sideItemCount - 1 ?
                adapter.getItemCount() - sideItemCount - 1 : index;

        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();

        View child = layoutManager.findViewByPosition(index);
        Log.i("ccb", "滑动后中间View的索引: " + index);

        // The preview and currentIndex are updated before the null check, so they change even when
        // the item's view is not laid out.
        iv.setImageResource(Arrays.asList(templateResIds).get(index));
        currentIndex = index;
        // findViewByPosition returns null for items that are not attached; then nothing scrolls
        // and the highlight is not updated either.
        if (child == null) {
            return;
        }
        int childW = child.getWidth();
        int childHalfW = childW / 2;
        int left = child.getLeft();
        // Example: centerX 540, left 700 and width 300 give 700 - 540 + 150 = 310, so the list
        // scrolls 310 px to the right.
        int needScrollDistance = left - centerX + childHalfW;
        Log.i("ccb", "\n居中位置距离左部距离: " + centerX + "\n当前居中控件距离左部距离: " + left + "\n当前居中控件的一半高度: " + childHalfW + "\n滑动后再次移动距离: " + needScrollDistance);

        // 滑动使“点击的项”居中
        rv.smoothScrollBy(needScrollDistance, 0, interpolator);

        // Rebinds all rows so that the old selection loses its back image and the new one gains
        // it.
        adapter.setSelectedPosition(index);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initView() {
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        rv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 只需测量一次,移除监听
                if (Build.VERSION.SDK_INT >= 16)
                    rv.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                centerX = rv.getWidth() / 2;

                int itemWidth = DensityUtil.dp2px(context, 100.0F);
                // 居中项一侧可容纳的项数
                sideItemCount = ((rv.getWidth() / itemWidth) + 1) / 2;

                setupListeners();
            }
        });

        rv.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Centres the first allowed position after 100 ms, using whatever sideItemCount
                // the layout pass has set by then.
                centerItem(sideItemCount);
            }
        }, 100);
        qibljsy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows an ad first; opening the editor happens in onAdClosed.
                checkAdThenRun();
            }
        });
    }

    class ThumbnailAdapter extends RecyclerView.Adapter {
        /**
         * -1 means no row is selected yet.
         */
        private int selectedPosition = -1;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home, parent, false);
            return new ThumbnailViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) holder;
            // Null padding slots get a transparent background instead of an image, so they take up
            // space but show nothing.
            if (Arrays.asList(templateResIds).get(position) != null) {
                thumbnailViewHolder.imageFront.setBackgroundResource(Arrays.asList(templateResIds).get(position));
                thumbnailViewHolder.imageBack.setBackgroundResource(Arrays.asList(templateResIds).get(position));
            } else {
                thumbnailViewHolder.imageFront.setBackgroundColor(Color.parseColor("#00ffffff"));
                thumbnailViewHolder.imageBack.setBackgroundColor(Color.parseColor("#00ffffff"));
            }
            // The selected row shows imageBack and hides imageFront; every other row shows
            // imageFront.
            if (selectedPosition == position) {
                thumbnailViewHolder.imageFront.setVisibility(View.INVISIBLE);
                thumbnailViewHolder.imageBack.setVisibility(View.VISIBLE);
            } else {
                thumbnailViewHolder.imageFront.setVisibility(View.VISIBLE);
                thumbnailViewHolder.imageBack.setVisibility(View.INVISIBLE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position from bind time; templateResIds never changes, so that
                    // position stays valid.
                    centerItem(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the null padding slots too, giving 13 positions.
            return Arrays.asList(templateResIds).size();
        }

        class ThumbnailViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageFront;
            public ImageView imageBack;

            public ThumbnailViewHolder(View itemView) {
                super(itemView);
                imageFront = itemView.findViewById(R.id.iv);
                imageBack = itemView.findViewById(R.id.iv1);
            }
        }
    }

    @Override
    protected void onAdClosed() {
        super.onAdClosed();
        // Posting runs the launch after the current UI pass; it passes the resource id stored at
        // currentIndex.
        qibljsy.post(new Runnable() {
            @Override
            public void run() {
                TextActivity.starter.start(
                        context, Arrays.asList(templateResIds).get(currentIndex)
                );
            }
        });
    }
}
