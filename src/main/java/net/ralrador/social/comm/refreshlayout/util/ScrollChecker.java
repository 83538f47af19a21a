/*
 * Static checks that tell whether a scrolling view sits at its top or bottom edge, plus helpers
 * that post a scroll-to-end onto a view's message queue. Top checks cover RecyclerView,
 * AbsListView, a plain View's scroll offset and BGAStickyNavLayout; bottom checks cover
 * RecyclerView, AbsListView, ScrollView and WebView. When a list sits inside a BGAStickyNavLayout,
 * the bottom checks compare on-screen positions against that ancestor, found by walking up the
 * parent chain. No state is kept between calls.
 */
package net.ralrador.social.comm.refreshlayout.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import net.ralrador.social.comm.refreshlayout.BGAStickyNavLayout;

public class ScrollChecker {

    /**
     * True for a missing layout manager or zero items. For a LinearLayoutManager the first fully
     * visible position must be 0, or -1 when none fits, and the first child must sit flush with
     * the padding. For staggered grids only span 0 is checked. A null view or any other layout
     * manager gives false.
     */
    public static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            // Offset of the first item from the top, without its margin and the list's padding
            int firstViewPddingTopSize = 0;
            if (recyclerView.getChildCount() > 0) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getChildAt(0).getLayoutParams();
                // Example: child top 20, top margin 8 and top padding 12 give 0, meaning flush;
                // any nonzero value means the first item is shifted or partly scrolled away.
                firstViewPddingTopSize = recyclerView.getChildAt(0).getTop() - marginLayoutParams.topMargin - recyclerView.getPaddingTop();
            }

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null) {
                // Without LayoutManager
                return true;
            } else if (layoutManager.getItemCount() == 0) {
                // Empty condition
                return true;
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() < 1 && firstViewPddingTopSize == 0) {
                    // Linear layout, the first completely visible position is 0 and the first item has no offset
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Passing null makes the manager allocate one entry per span; only the first span
                // is read, and no pixel offset is checked here.
                if (staggeredGridLayoutManager.findFirstCompletelyVisibleItemPositions(null)[0] < 1) {
                    // The location of the first complete location is 0
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isViewAtTop(View view) {
        // Relies only on the view's own scrollY, so it fits views that scroll their own content.
        return view != null && view.getScrollY() == 0;
    }

    public static boolean isWebViewAtBottom(WebView webView) {
        if (webView != null) {
            // Compares the scaled content height with scrollY plus visible height by exact float
            // equality; e.g. content 1000 at scale 1.5 is 1500, matched by scrollY 700 with height
            // 800.
            return webView.getContentHeight() * webView.getScale() == webView.getScrollY() + webView.getMeasuredHeight();
        }
        return false;
    }

    public static boolean isListViewAtTop(AbsListView listView) {
        if (listView != null) {
            // Offset of the first item from the top, without the list's padding
            int firstViewPddingTopSize = 0;
            if (listView.getChildCount() > 0) {
                firstViewPddingTopSize = listView.getChildAt(0).getTop() - listView.getPaddingTop();
            }

            // With no children the offset stays 0, so the result rests on getFirstVisiblePosition
            // alone.
            if (listView.getFirstVisiblePosition() == 0 && firstViewPddingTopSize == 0) {
                return true;
            }
        }
        return false;
    }

    public static boolean isScrollViewAtBottom(ScrollView scrollview) {
        // Bottom when scrollY plus the height inside the vertical padding equals child 0's height;
        // e.g. scrollY 400 plus height 900 minus padding 20 and 30 gives 1250, matching a
        // 1250-pixel child. A non-null ScrollView must hold a child, since child 0 is read
        // directly.
        return scrollview != null && scrollview.getScrollY() + scrollview.getMeasuredHeight() - scrollview.getPaddingTop() - scrollview.getPaddingBottom() == scrollview.getChildAt(0).getMeasuredHeight();
    }

    public static boolean isStickyNavAtTop(BGAStickyNavLayout bgaStickyNavLayout) {
        // Needs both the layout's own scroll offset at 0 and its content reporting top.
        return isViewAtTop(bgaStickyNavLayout) && bgaStickyNavLayout.isContentAtTop();
    }

    /**
     * Returns the nearest BGAStickyNavLayout ancestor or null; the bottom checks use it so the
     * visible edge is the sticky layout's, not the list's.
     */
    private static BGAStickyNavLayout findStickyNavLayout(View childView) {
        ViewParent parent = childView.getParent();
        while (parent != null) {
            if (parent instanceof BGAStickyNavLayout) {
                return (BGAStickyNavLayout) parent;
            }
            parent = parent.getParent();
        }
        return null;
    }

    public static void scrollScrollViewToBottom(final ScrollView scrollView) {
        if (scrollView != null) {
            // Posting runs fullScroll after work already queued on the view, such as a pending
            // layout pass, so fresh content is measured first.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
    }

    /**
     * Empty or unmanaged lists count as not at bottom, unlike the top check. For linear layouts
     * the last item must be fully visible, and inside a sticky layout it must also end on screen
     * at or above that layout's bottom. Staggered grids are at bottom when any span's last fully
     * visible position is the final item.
     */
    public static boolean isRecyclerViewAtBottom(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager == null || layoutManager.getItemCount() == 0) {
                // Without LayoutManager or empty bar
                return false;
            } else if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1) {
                    BGAStickyNavLayout bgaStickyNavLayout = findStickyNavLayout(recyclerView);
                    if (bgaStickyNavLayout != null) {
                        // If no view is found for that position, control falls through and bottom
                        // is reported.
                        View itemView = linearLayoutManager.findViewByPosition(linearLayoutManager.findLastCompletelyVisibleItemPosition());
                        if (itemView != null) {
                            int[] location = new int[2];
                            itemView.getLocationOnScreen(location);
                            int itemBottom = location[1] + itemView.getMeasuredHeight();
                            bgaStickyNavLayout.getLocationOnScreen(location);
                            int recyclerViewBottom = location[1] + bgaStickyNavLayout.getMeasuredHeight();
                            // Example: item at screen y 1500 with height 200 ends at 1700; a
                            // sticky layout at y 300 with height 1400 also ends at 1700, so this
                            // returns true.
                            return itemBottom <= recyclerViewBottom;
                        }
                    }
                    return true;
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] lastPositions = staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(null);
                int lastItemPosition = staggeredGridLayoutManager.getItemCount() - 1;
                for (int position : lastPositions) {
                    if (position == lastItemPosition) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isListViewAtBottom(AbsListView listView) {
        boolean isBottom = false;
        // Pixel edges are compared only after an adapter exists, at least one child is laid out
        // and the last visible position is the last adapter index.
        if (listView != null && listView.getAdapter() != null && listView.getChildCount() > 0 && listView.getLastVisiblePosition() == listView.getAdapter().getCount() - 1) {
            View itemView = listView.getChildAt(listView.getChildCount() - 1);
            BGAStickyNavLayout bgaStickyNavLayout = findStickyNavLayout(listView);
            if (bgaStickyNavLayout != null) {
                int[] location = new int[2];
                itemView.getLocationOnScreen(location);
                int itemBottom = location[1] + itemView.getMeasuredHeight();
                bgaStickyNavLayout.getLocationOnScreen(location);
                int listViewBottom = location[1] + bgaStickyNavLayout.getMeasuredHeight();
                // The list's bottom padding is added, so the last item plus that padding must fit
                // above the sticky layout's on-screen bottom.
                isBottom = itemBottom + listView.getPaddingBottom() <= listViewBottom;
            } else {
                // Outside a sticky layout, the last child's bottom in list coordinates must not
                // exceed the list's measured height.
                isBottom = itemView.getBottom() <= listView.getMeasuredHeight();
            }
        }
        return isBottom;
    }

    /**
     * RecyclerView scroll to the bottom
     */
    public static void scrollRecyclerViewToBottom(final RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // The item count is read again when the runnable runs, so items added after
                    // posting are included; the scroll is animated.
                    recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                }
            });
        }
    }

    /**
     * Listview scrolled to the bottom
     */
    public static void scrollListViewToBottom(final AbsListView listView) {
        if (listView != null && listView.getAdapter() != null && listView.getAdapter().getCount() > 0) {
            listView.post(new Runnable() {
                @Override
                public void run() {
                    // setSelection jumps straight to the last adapter position without animation.
                    listView.setSelection(listView.getAdapter().getCount() - 1);
                }
            });
        }
    }

}
