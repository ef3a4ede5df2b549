/*
 * Gives a ScrollView a rubber-band pull at its ends. When a drag starts at the top or bottom edge,
 * or reaches it, and keeps pulling outward, the single child is laid out offset by a fraction of
 * the finger travel. On release the child is animated back to the position recorded at layout.
 * dispatchTouchEvent updates the edge flags, downY and deltaY before passing every event on to
 * ScrollView.
 */
package com.briveto.msiplan.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.ScrollView

class KReboundScrollView : ScrollView {

    //需要滑动的View
    private var contentView: View? = null

    /**
     * Gets -1 and the scroll offset from onOverScrolled, and the release action and last deltaY
     * when a pull ends.
     */
    private var scrollListener: ScrollListener? = null

    /**
     * Edge flags are sampled at ACTION_DOWN and on each move made away from an edge; a pull starts
     * only while one is set.
     */
    private var atTop: Boolean = false
    private var atBottom: Boolean = false
    /**
     * Set once the child has been shifted, so only a real pull triggers the snap-back on release.
     */
    private var isPulling: Boolean = false

    private var downY: Float = 0.toFloat()

    private var deltaY: Float = 0.toFloat()

    /**
     * Child bounds recorded at every layout; the base for pull offsets and the target of the
     * reset.
     */
    private val originalRect = Rect()

    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    override fun onFinishInflate() {
        super.onFinishInflate()
        //获取到内容区域的View
        if (childCount > 0) {
            // Only the first child is moved; with no child, the touch handling below is skipped.
            contentView = getChildAt(0)
        }
    }

    override fun fling(velocityY: Int) {
        // Halves fling speed, e.g. 3000 px/s becomes 1500.
        super.fling(velocityY / 2)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        if (scrollListener != null) {
            scrollListener!!.onScroll(-1, scrollY.toFloat())
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (contentView != null) {
            originalRect.set(contentView!!.left, contentView!!.top, contentView!!.right, contentView!!.bottom)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (contentView != null) {
            val action = ev.action
            when (action) {
                MotionEvent.ACTION_DOWN -> {

                    atTop = isAtTop()
                    atBottom = isAtBottom()
                    downY = ev.y
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (isPulling) {
                    // Animates from the child's current top to its recorded top, while the flags
                    // are cleared and the child is laid back at originalRect at once.
                    val contentY = contentView!!.top.toFloat()
                    val originY = originalRect.top.toFloat()
                    //从当前状态动画回去
                    val translateAnimation = TranslateAnimation(0f, 0f, contentY, originY)
                    translateAnimation.duration = animationDuration.toLong()
                    contentView!!.startAnimation(translateAnimation)
                    atTop = false
                    atBottom = false
                    isPulling = false
                    resetContentPosition()
                    scrollListener?.onScroll(action, deltaY)
                }
                MotionEvent.ACTION_MOVE -> if (atTop || atBottom) {
                    deltaY = ev.y - downY
                    //拉下且atTop到顶部/拉到顶，或者拉到底部了
                    if (atTop && deltaY > 0 || atBottom && deltaY < 0 || atBottom && atTop) {
                        // Example: a 100 px drag down while atTop gives realDeltY 30. If content
                        // is shorter than the view, both flags are true and either direction
                        // pulls.
                        val realDeltY = (deltaY * dragFactor).toInt()
                        contentView!!.layout(originalRect.left, originalRect.top + realDeltY, originalRect.right, originalRect.bottom + realDeltY)
                        isPulling = true
                    }
                } else {
                    // Not at an edge yet, so edges are re-sampled and measuring restarts here; the
                    // pull then counts only travel after reaching the edge.
                    atTop = isAtTop()
                    atBottom = isAtBottom()
                    downY = ev.y
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    //设置滑动回弹监听
    fun setScrollListener(l: ScrollListener) {
        scrollListener = l
    }

    //定义滑动接口
    interface ScrollListener {
        fun onScroll(action: Int, deltaY: Float)
    }

    //滑动到顶部
    private fun isAtTop(): Boolean {
        // Also true when the child is shorter than height plus scrollY, e.g. view 800, child 600,
        // scrollY 0.
        return scrollY == 0 || contentView!!.height < height + scrollY
    }

    //是否滑动到底部
    private fun isAtBottom(): Boolean {
        return contentView!!.height <= height + scrollY
    }

    //将contentView恢复到原始位置
    private fun resetContentPosition() {
        contentView!!.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom)
    }

    companion object {

        /**
         * Shared by all instances: the pull moves 0.3 of finger travel and the return takes 300
         * ms.
         */
        private var dragFactor = 0.3f
        private var animationDuration = 300
    }
}
